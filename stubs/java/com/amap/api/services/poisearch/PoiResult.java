// Stand-in for the AMap SDK's PoiResult (com.amap.api.services.poisearch).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The places found for a query.
 */
public class PoiResult {

	private PoiSearch.Query query;
	private List<PoiItem> pois;

	public PoiResult(PoiSearch.Query query, List<PoiItem> pois) {
		this.query = query;
		this.pois = pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public List<PoiItem> getPois() {
		return pois;
	}
}
