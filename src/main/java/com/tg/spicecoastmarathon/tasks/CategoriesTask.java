/*
 * Fetches category names from a web service off the UI thread. It passes them to a
 * CategoriesListener together with the names list given to the constructor. The dialog is created
 * in the constructor and shown in onPreExecute. deliverCategories dismisses it once onPostExecute
 * has fetchCategories's list. Errors, and responses without a category array, come back as a
 * single entry that holds only a message.
 */
package com.tg.spicecoastmarathon.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.listeners.CategoriesListener;
import com.tg.spicecoastmarathon.model.Category;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesTask extends AsyncTask
{
    public final String TAG = CategoriesTask.class.getName();

    Context context;

    List<NameValuePair> params;

    /**
     * Not read by this class; it is passed on unchanged to the listener alongside the result.
     */
    List<String> names;

    List<Category> categories;

    public CategoriesListener listener = null;

    /**
     * Holds the last key returned by the response's key iterator, and stays null if no response
     * was parsed.
     */
    String lastKey = null;

    private final ProgressDialog progressDialog;

    boolean failed;

    public CategoriesTask(Activity context, List<NameValuePair> params, List<String> names)
    {
        super();
        this.context = context;
        this.params = params;
        this.names = names;
        progressDialog = DialogFactory.createProgressDialog(this.context);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    protected List<Category> fetchCategories(Void... data)
    {

        categories = new ArrayList<Category>();

        if (NetworkUtils.isNetworkAvailable(context))
        {
            String response = NetworkUtils.postForm(
                    "http://eventscores.example/server/event_result.service.php", params);
            Log.d(TAG, "Response recieved " + response);

            if (response == null)
            {
                Category category = new Category();
                category.setMessage("Your internet connection is down, please retry");
                categories.add(category);
                return categories;
            }

            try
            {
                if (response.equalsIgnoreCase("ConnectTimeoutException"))
                {
                    Category category = new Category();
                    category.setMessage("Problem fetching data from server,please try again");
                    categories.add(category);
                    return categories;
                }

                JSONObject responseObj = new JSONObject(response);

                Iterator<String> iterator = responseObj.keys();
                // Only logs each top-level key and records it in lastKey; the returned list does
                // not depend on this loop.
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    lastKey = key;
                    Log.e("Key", key);
                }

                // A category array wins over a result key. When neither key is present, the same
                // "not available" message is returned.
                if (responseObj.has("category"))
                {
                    // This local array shadows the categories field, which is why the loop below
                    // adds to this.categories.
                    JSONArray categories = responseObj.getJSONArray("category");

                    // An empty array returns an empty list, and deliverCategories then closes the
                    // dialog without calling the listener. getString throws on an object that
                    // lacks category, which leaves earlier names in the list ahead of the fallback
                    // message.
                    for (int i = 0; i < categories.length(); i++)
                    {
                        JSONObject categoryObj = categories.getJSONObject(i);

                        String category_name = categoryObj.getString("category");

                        Category category = new Category();
                        category.setName(category_name);
                        this.categories.add(category);
                    }
                    return this.categories;
                }
                else if (responseObj.has("result"))
                {
                    Category category = new Category();
                    category.setMessage("Categories not available");
                    categories.add(category);
                    return categories;
                }
                else
                {
                    Category category = new Category();
                    category.setMessage("Categories not available");
                    categories.add(category);
                    return categories;
                }

            }
            catch (Exception e)
            {
                // The fallback list built below is delivered with failed set.
                failed = true;
            }
        }
        // Reached either without a network or after an exception; only the exception path sets
        // failed.
        Category category = new Category();
        category.setMessage("Requires internet connection, please check your settings");
        categories.add(category);
        return categories;
    }

    @Override
    protected void onPostExecute(Object list)
    {
        deliverCategories((List<Category>) list);
    }

    protected void deliverCategories(List<Category> list)
    {
        super.onPostExecute(list);
        if (!failed)
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (list != null && list.size() > 0)
                listener.onCategoriesReceived(list, names);
        }
        else
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            listener.onCategoriesReceived(list, names);
        }

    }

    @Override
    protected Object doInBackground(Object... data)
    {

        // The arguments given to execute are ignored, and fetchCategories is called with none.
        return fetchCategories();
    }
}
