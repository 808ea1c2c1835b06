// Stand-in for the AMap SDK's CameraUpdate (com.amap.api.maps2d).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * A camera move: to a given position, or to fit a box into the map view (256 px tiles,
 * zoom 3 to 19).
 */
public class CameraUpdate {

	private CameraPosition position;
	private LatLngBounds bounds;
	private int padding;

	CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
		this.position = position;
		this.bounds = bounds;
		this.padding = padding;
	}

	CameraPosition apply(int width, int height) {
		if (position != null) {
			return position;
		}
		LatLng sw = bounds.southwest, ne = bounds.northeast;
		double x = (ne.longitude - sw.longitude) / 360;
		double y = (mercator(ne.latitude) - mercator(sw.latitude)) / (2 * Math.PI);
		double zoom = Math.min(log2((width - 2 * padding) / (256 * x)), log2((height - 2 * padding) / (256 * y)));
		return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
				(float) Math.max(3, Math.min(19, zoom)));
	}

	private static double mercator(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}
}
