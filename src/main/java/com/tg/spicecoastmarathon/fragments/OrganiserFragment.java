/*
 * Shows the bundled organiser page by inflating the shared aboutus layout and loading
 * aboutorg.html from assets into its WebView.
 */
package com.tg.spicecoastmarathon.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tg.spicecoastmarathon.R;

public class OrganiserFragment extends Fragment
{
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		  return inflater.inflate(R.layout.aboutus, container, false);
	}
	@Override
	public void onStart()
	{
 		super.onStart();
 		WebView myBrowser=(WebView)getView().findViewById(R.id.webView1);
		// The page loads on every onStart, so returning to this fragment reloads it.
		myBrowser.loadUrl("file:///android_asset/aboutorg.html");
	}
}
