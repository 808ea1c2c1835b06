// Stand-in for the AMap SDK's RouteBusWalkItem (com.amap.api.services.route).
package com.amap.api.services.route;

import java.util.List;

/**
 * A walk within a bus route.
 */
public class RouteBusWalkItem {

	private List<WalkStep> steps;

	public RouteBusWalkItem(List<WalkStep> steps) {
		this.steps = steps;
	}

	public List<WalkStep> getSteps() {
		return steps;
	}
}
