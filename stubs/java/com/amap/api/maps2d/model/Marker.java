// Stand-in for the AMap SDK's Marker (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

import java.util.function.Consumer;

/**
 * A marker on a map; showInfoWindow lets its map show the marker's info window, remove takes
 * it off the map.
 */
public class Marker {

	private MarkerOptions options;
	private Consumer<Marker> infoWindow;
	private Consumer<Marker> removal;

	public Marker(MarkerOptions options, Consumer<Marker> infoWindow, Consumer<Marker> removal) {
		this.options = options;
		this.infoWindow = infoWindow;
		this.removal = removal;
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

	/** Takes the marker off its map. */
	public void remove() {
		removal.accept(this);
	}
}
