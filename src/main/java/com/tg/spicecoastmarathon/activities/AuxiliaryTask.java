/*
 * Registers this device for notifications in the background, then records the outcome in
 * preferences on the UI thread. onPreExecute shows the activity's progress dialog. doInBackground
 * calls fetchNotifyDevices, which reads the activity's gcmRegId and versionName. onPostExecute
 * passes the reply to handleNotifyResponse, which hides the dialog and then either shows an error
 * message or parses the reply and sets is_firsttime. All the state this task uses lives on the
 * HomePageActivity it is given.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.tg.spicecoastmarathon.util.NetworkUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AuxiliaryTask extends AsyncTask<String, Void, String> {

    /**
     * The activity whose progressDialog, gcmRegId, versionName and showMessageDialog this task
     * uses for its whole life.
     */
    final HomePageActivity activity;

    public AuxiliaryTask(final HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the values in the URL query string, each URL-encoded as UTF-8. nameValuePairs is only
     * logged. UTF-8 is always supported, so resp stays "" only if encoding somehow fails.
     */
    protected String fetchNotifyDevices(final String... urls) {
        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("device_type", "ANDROID"));
        nameValuePairs.add(new BasicNameValuePair("event", "New Delhi Marathon 2016"));
        nameValuePairs.add(new BasicNameValuePair("device_id", this.activity.gcmRegId));
        nameValuePairs.add(new BasicNameValuePair("version", this.activity.versionName));
        Log.v("", "nameValuePairsNew:: " + nameValuePairs);
        String resp = "";
        try {
            resp = NetworkUtils.postRequest("http://raceportal.example/live/getNotifydevices.php?device_type="
                    + URLEncoder.encode("ANDROID", "UTF-8") + "&event=" + URLEncoder.encode("New Delhi Marathon 2016", "UTF-8")
                    + "&device_id=" + URLEncoder.encode(this.activity.gcmRegId, "UTF-8") + "&version="
                    + URLEncoder.encode(this.activity.versionName, "UTF-8"));
            System.out.println("resp==>" + resp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Runs on the UI thread. The exact string "ConnectTimeoutException", compared ignoring case,
     * is handled as a timeout and null as no connection. Any other reply must parse as a JSON
     * object before is_firsttime is set to true in the "prefs" preferences; a reply that fails to
     * parse skips the write with no message, because the catch is empty.
     */
    protected void handleNotifyResponse(final String resp) {
        super.onPostExecute(resp);

        // hide() keeps the dialog object, so the next onPreExecute can show it again.
        if (null != this.activity.progressDialog && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.hide();
        }

        if (resp != null) {
            try {
                if (resp.equalsIgnoreCase("ConnectTimeoutException")) {
                    this.activity.showMessageDialog("Problem fetching data from server,please try again");
                } else {
                    // Parsing first means a reply that is not JSON throws here, and the flag below
                    // is not written.
                    final JSONObject jsonObj = new JSONObject(resp);
                    final SharedPreferences prefs = this.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    // commit() writes the preference synchronously on the UI thread.
                    prefs.edit().putBoolean("is_firsttime", true).commit();
                }
            } catch (final Exception e) {
            }
        } else {
            this.activity.showMessageDialog("Your internet connection is down, please retry");
        }
    }

    @Override
    protected String doInBackground(final String... arg0) {
        return fetchNotifyDevices(arg0);
    }

    @Override
    protected void onPostExecute(final String result) {
        handleNotifyResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }

}
