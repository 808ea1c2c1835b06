// Data of the AMap SDK stand-in (no SDK class): cities, places and bus lines of stubs/amap/places.json.
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The place data file, read once from the working directory, and the distance on the earth.
 */
public class PlaceData {

	/** A city (name, city code), a place (name, type, address, city code) or a bus line (name, stops). */
	public static class Place {
		public String name, type, address, city;
		public double lat, lng;
		public List<Place> stops;
	}

	public List<Place> cities, pois, buslines;

	private static PlaceData data;

	public static synchronized PlaceData get() {
		if (data == null) {
			try (Reader r = new InputStreamReader(new FileInputStream("stubs/amap/places.json"),
					StandardCharsets.UTF_8)) {
				data = new Gson().fromJson(r, PlaceData.class);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return data;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	public static double distance(LatLonPoint a, Place b) {
		return distance(a.getLatitude(), a.getLongitude(), b.lat, b.lng);
	}

	/** City code of the nearest city. */
	public static String cityCode(double lat, double lng) {
		Place best = null;
		for (Place c : get().cities) {
			if (best == null || distance(lat, lng, c.lat, c.lng) < distance(lat, lng, best.lat, best.lng)) {
				best = c;
			}
		}
		return best.city;
	}
}
