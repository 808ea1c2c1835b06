// Stand-in for the AMap SDK's SupportMapFragment (com.amap.api.maps2d).
package com.amap.api.maps2d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment holding a plain map view (no map is drawn) and its AMap.
 */
public class SupportMapFragment extends Fragment {

	private AMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		view.setBackgroundColor(0xFFE8E8E0);
		map = new AMap(view);
		return view;
	}

	public AMap getMap() {
		return map;
	}
}
