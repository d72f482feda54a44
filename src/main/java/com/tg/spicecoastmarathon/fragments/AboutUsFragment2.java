/*
 * Shows a bundled HTML page in a WebView: onCreateView inflates the layout, and onStart loads the
 * page once the view exists.
 */
package com.tg.spicecoastmarathon.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tg.spicecoastmarathon.R;

public class AboutUsFragment2 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aboutus, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		WebView webView=(WebView) getView().findViewById(R.id.webView1);
		webView.loadUrl("file:///android_asset/registrationfees.html");
	}
}
