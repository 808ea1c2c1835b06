// Stand-in for the AMap SDK's RouteBusLineItem (com.amap.api.services.route).
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

/**
 * A ride on one bus line, from one stop to another.
 */
public class RouteBusLineItem {

	private String busLineName;
	private BusStationItem departureBusStation;
	private BusStationItem arrivalBusStation;

	public RouteBusLineItem(String busLineName, BusStationItem departureBusStation,
			BusStationItem arrivalBusStation) {
		this.busLineName = busLineName;
		this.departureBusStation = departureBusStation;
		this.arrivalBusStation = arrivalBusStation;
	}

	public String getBusLineName() {
		return busLineName;
	}

	public BusStationItem getDepartureBusStation() {
		return departureBusStation;
	}

	public BusStationItem getArrivalBusStation() {
		return arrivalBusStation;
	}
}
