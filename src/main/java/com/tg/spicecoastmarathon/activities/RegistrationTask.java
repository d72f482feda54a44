/*
 * Checks in the background whether a newer app version exists, by posting the activity's package
 * name and version name as a form. On the UI thread the reply hides the progress dialog and may
 * start an AuxiliaryTask for device registration. If the reply's JSON field "update" is "YES", it
 * shows a non-cancelable upgrade dialog wired to UpgradeClickListener. A timeout marker or a null
 * reply produces a message dialog instead.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.tg.spicecoastmarathon.util.NetworkUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegistrationTask extends AsyncTask<String, Void, String> {

	/**
	 * Also reached by UpgradeClickListener, which reads storeUrl through this field.
	 */
	final HomePageActivity activity;

	public RegistrationTask(final HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	protected String fetchVersion(final String... urls) {
		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				2);
		nameValuePairs.add(new BasicNameValuePair("id", this.activity.packageName));
		nameValuePairs.add(new BasicNameValuePair("version",
				this.activity.versionName));
		// The reply is returned unchanged; handleVersionResponse decides what it means.
		return (NetworkUtils.postForm("http://eventclock.example/service/version.check.php",
				nameValuePairs));

	}

	protected void handleVersionResponse(final String resp) {
		super.onPostExecute(resp);

		if (null != this.activity.progressDialog && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.hide();
		}
		if (resp != null) {
			try {
				if (resp.equalsIgnoreCase("ConnectTimeoutException")) {
					this.activity.showMessageDialog("Problem fetching data from server,please try again");
				} else {
					// The registration task starts only when firstTimeRun is false, gcmRegId is
					// non-empty and the network is available; it is kept in the activity's
					// auxiliaryTask field. This happens before the reply is parsed, so the task
					// starts even if the version reply is not valid JSON.
					if (!this.activity.firstTimeRun && this.activity.gcmRegId.length() > 0) {
						this.activity.auxiliaryTask = new AuxiliaryTask(
								this.activity);
						if (NetworkUtils.isNetworkAvailable(this.activity)) {
							this.activity.auxiliaryTask.execute();
						}
					}
					final JSONObject jsonObj = new JSONObject(resp);
					final String isUpdateAvailable = jsonObj
							.getString("update");
					// The match ignores case, so "yes" and "Yes" also show the dialog; any other
					// value is only logged.
					if (isUpdateAvailable.equalsIgnoreCase("YES")) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								this.activity);
						builder.setMessage(
								"There is newer version of this application available, click OK to upgrade now")
								.setPositiveButton("OK",
										new UpgradeClickListener(this))
								.setCancelable(false);
						final AlertDialog alert = builder.create();
						alert.show();
					} else {
						Log.v("", "isUpdateAvailable:: NO");
					}
				}
			} catch (final Exception e) {
			}
		} else {
			this.activity.showMessageDialog("Your internet connection is down, please retry");
		}
	}

	@Override
	protected String doInBackground(final String... arg0) {
		return fetchVersion(arg0);
	}

	@Override
	protected void onPostExecute(final String result) {
		handleVersionResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog.show();
	}
}
