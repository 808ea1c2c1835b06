// Stand-in for the AMap SDK's Marker (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

import java.util.function.Consumer;

/**
 * A marker on a map; showInfoWindow lets its map show the marker's info window.
 */
public class Marker {

	private MarkerOptions options;
	private Consumer<Marker> infoWindow;

	public Marker(MarkerOptions options, Consumer<Marker> infoWindow) {
		this.options = options;
		this.infoWindow = infoWindow;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
		infoWindow.accept(this);
	}
}
