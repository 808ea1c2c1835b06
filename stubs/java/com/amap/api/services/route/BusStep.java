// Stand-in for the AMap SDK's BusStep (com.amap.api.services.route).
package com.amap.api.services.route;

/**
 * One step of a bus route: a walk, a ride, or both (walk first); either may be null.
 */
public class BusStep {

	private RouteBusWalkItem walk;
	private RouteBusLineItem busLine;

	public BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
		this.walk = walk;
		this.busLine = busLine;
	}

	public RouteBusWalkItem getWalk() {
		return walk;
	}

	public RouteBusLineItem getBusLine() {
		return busLine;
	}
}
