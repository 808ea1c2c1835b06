// Stand-in for the AMap SDK's AMapLocation (com.amap.api.location).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceData;

/**
 * A platform location plus the city code of the nearest city in the place data.
 */
public class AMapLocation extends Location {

	private String cityCode;

	public AMapLocation(Location location) {
		super(location);
		cityCode = PlaceData.cityCode(location.getLatitude(), location.getLongitude());
	}

	public String getCityCode() {
		return cityCode;
	}
}
