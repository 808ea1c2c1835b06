// Stand-in for the AMap SDK's BusStationItem (com.amap.api.services.busline).
package com.amap.api.services.busline;

/**
 * A bus stop.
 */
public class BusStationItem {

	private String busStationName;

	public BusStationItem(String busStationName) {
		this.busStationName = busStationName;
	}

	public String getBusStationName() {
		return busStationName;
	}
}
