// Stand-in for the AMap SDK's LocationManagerProxy (com.amap.api.location).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands on the platform LocationManager's locations (GPS, else network) as AMapLocations,
 * on the main thread: the last known one at once, then every update.
 */
public class LocationManagerProxy {

	private final LocationManager manager;
	private LocationListener relay;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** The provider name ("lbs") is the SDK's own; both platform providers are used. */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (last != null) {
			final AMapLocation location = new AMapLocation(last);
			new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
		}
		relay = l -> listener.onLocationChanged(new AMapLocation(l));
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			manager.requestLocationUpdates(p, minTime, minDistance, relay, Looper.getMainLooper());
		}
	}

	/** Stops handing on the updates that requestLocationUpdates asked for. */
	public void removeUpdates(AMapLocationListener listener) {
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}
}
