// Stand-in for the AMap SDK's PoiItem (com.amap.api.services.core).
package com.amap.api.services.core;

/**
 * One place found by a POI search: name, address, point, city code and distance in metres from
 * the search centre (-1 without a centre).
 */
public class PoiItem {

	private LatLonPoint latLonPoint;
	private String title;
	private String snippet;
	private String cityCode;
	private int distance;

	public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String cityCode, int distance) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
		this.cityCode = cityCode;
		this.distance = distance;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityCode() {
		return cityCode;
	}

	public int getDistance() {
		return distance;
	}
}
