// Stand-in for the AMap SDK's AMap (com.amap.api.maps2d).
package com.amap.api.maps2d;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a map view: its markers, camera and listeners. An info window is shown in the
 * middle of the view: the adapter's view, else the marker's title and snippet.
 */
public class AMap {

	private FrameLayout view;
	private List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private View infoWindow;
	private OnMarkerClickListener onMarkerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener onMapClickListener;

	AMap(FrameLayout view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this::showInfoWindow, markers::remove);
		markers.add(marker);
		return marker;
	}

	/** Removes all markers and the info window. */
	public void clear() {
		markers.clear();
		view.removeView(infoWindow);
		infoWindow = null;
	}

	/**
	 * Gives every marker, on screen or not, unlike the SDK, which gives only those in the visible
	 * map area.
	 */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void moveCamera(CameraUpdate update) {
		int w = view.getWidth(), h = view.getHeight();
		if (w == 0 || h == 0) {
			DisplayMetrics m = view.getResources().getDisplayMetrics();
			w = m.widthPixels;
			h = m.heightPixels;
		}
		cameraPosition = update.apply(w, h);
	}

	/** Moves at once (nothing is drawn to animate), then tells the callback. */
	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	/** What a tap on the marker does (no map is drawn to tap): the listener, then, unless it returns true, the info window. */
	public void tapMarker(Marker marker) {
		if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	private void showInfoWindow(Marker marker) {
		View v = null;
		if (infoWindowAdapter != null) {
			v = infoWindowAdapter.getInfoWindow(marker);
			if (v == null) {
				v = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (v == null) {
			TextView t = new TextView(view.getContext());
			t.setBackgroundColor(Color.WHITE);
			t.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
			v = t;
		}
		view.removeView(infoWindow);
		view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		infoWindow = v;
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}
}
