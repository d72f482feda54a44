/*
 * Shows a static page packaged with the app: the view is inflated first, and once the fragment
 * starts, its web view loads a bundled HTML asset.
 */
package com.tg.spicecoastmarathon.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tg.spicecoastmarathon.R;

public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.aboutus, container, false);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// getView() is the view returned from onCreateView, which already exists by onStart; the
		// page reloads each time the fragment starts again.
		WebView webView = (WebView) getView().findViewById(R.id.webView1);
		String url = "file:///android_asset/expo.html";
		webView.loadUrl(url);
	}
}
