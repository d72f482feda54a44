package com.tg.spicecoastmarathon.fragments.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A Route Maps page: shows the route map image given in its arguments.
 */
public class RouteMapFragment extends Fragment {

	static final String MAP = "map";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView map = new ImageView(getActivity());
		// A missing MAP key reads as 0, which leaves the view with no image.
		map.setImageResource(getArguments().getInt(MAP));
		return map;
	}
}
