// Stand-in for the AMap SDK's LatLonPoint (com.amap.api.services.core).
package com.amap.api.services.core;

/**
 * A point given to and returned by the search services.
 */
public class LatLonPoint {

	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
