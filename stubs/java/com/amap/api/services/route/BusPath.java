// Stand-in for the AMap SDK's BusPath (com.amap.api.services.route).
package com.amap.api.services.route;

import java.util.List;

/**
 * One bus route: its steps in order.
 */
public class BusPath {

	private List<BusStep> steps;

	public BusPath(List<BusStep> steps) {
		this.steps = steps;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
