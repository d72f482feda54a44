/*
 * Looks up runner results from a web service off the UI thread, using the form parameters given to
 * the constructor, and passes the parsed list to a ResultsListener. The constructor creates a
 * progress dialog. onPreExecute shows it, and deliverResults dismisses it after onPostExecute
 * receives fetchResults's list. fetchResults reads a status field from the JSON reply. It then
 * either maps each eventResult object to a RunnerResult or returns one entry holding a message for
 * the user. Every record field is read with optString, so a missing key becomes an empty string
 * instead of an error.
 */
package com.tg.spicecoastmarathon.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.listeners.ResultsListener;
import com.tg.spicecoastmarathon.model.RunnerResult;
import com.tg.spicecoastmarathon.util.DebugLog;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchResultsTask extends AsyncTask
{
    public static String TAG = FetchResultsTask.class.getName();

    Context context;

    List<NameValuePair> params;

    /**
     * Replaced with a new list on each fetchResults call, and returned as the method's result.
     */
    List<RunnerResult> results;

    public ResultsListener listener = null;

    public ProgressDialog progressDialog;

    /**
     * Set only when a step inside the try block throws. deliverResults then calls the listener
     * without checking the list's size.
     */
    boolean failed;

    public FetchResultsTask(Activity context, List<NameValuePair> params)
    {
        super();
        this.context = context;
        this.params = params;
        progressDialog = DialogFactory.createProgressDialog(this.context);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    protected List<RunnerResult> fetchResults(Void... data)
    {

        results = new ArrayList<RunnerResult>();

        // Without a network the request is never sent, and the final "requires internet" entry is
        // returned with failed still false.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            String response = NetworkUtils
                    .postForm(
                    		"http://www.eventscores.example/server/service_results.php",
                            params);
            DebugLog.logDebug(TAG, "Response recieved " + response);

            // A null reply produces one retry message rather than an exception.
            if (response == null)
            {
                RunnerResult result = new RunnerResult();
                result.setMessage("Your internet connection is down, please retry");
                results.add(result);
                return results;
            }

            try
            {
                // A reply equal to the text ConnectTimeoutException, in any letter case, returns
                // early, before any JSON parsing.
                if (response.equalsIgnoreCase("ConnectTimeoutException"))
                {
                    RunnerResult result = new RunnerResult();
                    result.setMessage("Problem fetching data from server,please try again");
                    results.add(result);
                    return results;
                }

                JSONObject responseObj = new JSONObject(response);
                // get throws when status is missing, which lands in the catch block. A status that
                // is not the String success, such as a number, fails every string check below and
                // ends in the final else message.
                if (responseObj.get("status").equals("success"))
                {
                    // On success eventResult must be an array, or getJSONArray throws and the task
                    // reports failure.
                    JSONArray events = responseObj.getJSONArray("eventResult");

                    // An empty array skips the loop and returns an empty list. deliverResults
                    // takes that quietly: the dialog closes and the listener is not called.
                    if (events.length() > 0)
                    {
                        for (int i = 0; i < events.length(); i++)
                        {
                            JSONObject eventObj = events.getJSONObject(i);

                            // optString gives an empty string for a missing key, so a record with
                            // only a lowercase bib key still gets its number. If both keys exist,
                            // the capitalised one wins.
                            String bib = eventObj.optString("Bib");
                            if (bib.equals(""))
                            {
                                bib = eventObj.optString("bib");
                            }
                            String runnerName = eventObj.optString("name");
                            String gender = eventObj.optString("gender");
                            // Single-letter codes are expanded regardless of case, so m becomes
                            // Male and F becomes Female. Any other value, including an empty one,
                            // is kept as received.
                            if (gender.equalsIgnoreCase("M"))
                            {
                                gender = "Male";
                            }
                            else if (gender.equalsIgnoreCase("F"))
                            {
                                gender = "Female";
                            }

                            String raceCategory = eventObj.optString("cat");
                            // Nine splits and nine split distances are read as raw strings. Absent
                            // ones are stored as empty strings, so a record with only four splits
                            // has split5 through split9 empty.
                            String split1 = eventObj.optString("split1");
                            String split2 = eventObj.optString("split2");
                            String split3 = eventObj.optString("split3");
                            String split4 = eventObj.optString("split4");
                            String split5 = eventObj.optString("split5");
                            String split6 = eventObj.optString("split6");
                            String split7 = eventObj.optString("split7");
                            String split8 = eventObj.optString("split8");
                            String split9 = eventObj.optString("split9");
                            String splitDistance1 = eventObj.optString("split1_distance");
                            String splitDistance2 = eventObj.optString("split2_distance");
                            String splitDistance3 = eventObj.optString("split3_distance");
                            String splitDistance4 = eventObj.optString("split4_distance");
                            String splitDistance5 = eventObj.optString("split5_distance");
                            String splitDistance6 = eventObj.optString("split6_distance");
                            String splitDistance7 = eventObj.optString("split7_distance");
                            String splitDistance8 = eventObj.optString("split8_distance");
                            String splitDistance9 = eventObj.optString("split9_distance");
                            // Times and ranks are kept as the server's strings; nothing here
                            // parses or checks them.
                            String netTime = eventObj.optString("nettime");
                            String grossTime = eventObj.optString("grosstime");
                            String raceRank = eventObj.optString("rank");
                            String catRank = eventObj.optString("categoryrank");
                            String genderRank = eventObj.optString("genderrank");
                            String certificateUrl = eventObj.optString("certificate_url");
                            String share_url = eventObj.optString("share_url");

                            // Each JSON object yields exactly one RunnerResult, so the list keeps
                            // the order of eventResult.
                            RunnerResult result = new RunnerResult();
                            result.setBib(bib);
                            result.setName(runnerName);
                            result.setGender(gender);
                            result.setCategory(raceCategory);
                            result.setSplit1(split1);
                            result.setSplit2(split2);
                            result.setSplit3(split3);
                            result.setSplit4(split4);
                            result.setSplit5(split5);
                            result.setSplit6(split6);
                            result.setSplit7(split7);
                            result.setSplit8(split8);
                            result.setSplit9(split9);
                            result.setSplitDistance1(splitDistance1);
                            result.setSplitDistance2(splitDistance2);
                            result.setSplitDistance3(splitDistance3);
                            result.setSplitDistance4(splitDistance4);
                            result.setSplitDistance5(splitDistance5);
                            result.setSplitDistance6(splitDistance6);
                            result.setSplitDistance7(splitDistance7);
                            result.setSplitDistance8(splitDistance8);
                            result.setSplitDistance9(splitDistance9);
                            result.setCertificateUrl(certificateUrl);
                            result.setShareUrl(share_url);
                            result.setNetTime(netTime);
                            result.setGrossTime(grossTime);
                            result.setRank(raceRank);
                            result.setCategoryRank(catRank);
                            result.setGenderRank(genderRank);
                            results.add(result);
                        }
                    }
                    return results;
                }
                else if (responseObj.get("status").equals("data_not_found"))
                {
                    RunnerResult result = new RunnerResult();
                    result.setMessage("Invalid BIB/Name");
                    results.add(result);
                    return results;
                }
                else if (responseObj.get("status").equals("to_many_records"))
                {
                    RunnerResult result = new RunnerResult();
                    result.setMessage("To many participants found, please further refine your search");
                    results.add(result);
                    return results;
                }
                else
                {
                    // Any other status string gets the post-run message.
                    RunnerResult result = new RunnerResult();
                    result.setMessage("Results will be displayed here post run, only after the organiser approves");
                    results.add(result);
                    return results;
                }

            }
            catch (Exception e)
            {
                // Parsing errors fall through to the "requires internet" message below, which is
                // delivered with failed set.
                failed = true;
            }
        }
        // No network and a caught exception both end here with the same text; the failed flag is
        // what tells the two apart in deliverResults.
        RunnerResult result = new RunnerResult();
        result.setMessage("Requires internet connection, please check your settings");
        results.add(result);
        return results;
    }

    @Override
    protected void onPostExecute(Object list)
    {
        // Runs on the UI thread, with whatever doInBackground returned.
        deliverResults((List<RunnerResult>) list);
    }

    protected void deliverResults(List<RunnerResult> list)
    {
        super.onPostExecute(list);
        // On failure the listener gets the fallback message. listener must be set before
        // execution, or a non-empty result throws.
        if (!failed)
        {
            // The dialog is dismissed on both paths before the listener is called.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (list != null && list.size() > 0)
                listener.onResultsReceived(list);
        }
        else
        {

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            listener.onResultsReceived(list);
        }

    }

    @Override
    protected Object doInBackground(Object... data)
    {

        // The arguments given to execute are ignored; the search criteria come only from the
        // params set in the constructor.
        return fetchResults();
    }
}
