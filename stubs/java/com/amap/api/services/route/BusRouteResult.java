// Stand-in for the AMap SDK's BusRouteResult (com.amap.api.services.route).
package com.amap.api.services.route;

import java.util.List;

/**
 * The bus routes found, best first.
 */
public class BusRouteResult {

	private List<BusPath> paths;

	public BusRouteResult(List<BusPath> paths) {
		this.paths = paths;
	}

	public List<BusPath> getPaths() {
		return paths;
	}
}
