// Stand-in for the AMap SDK's PoiSearch (com.amap.api.services.poisearch).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the place data: places whose name or type holds the keyword and whose type holds the
 * category, within the bound's radius (nearest first when asked), first page of 20. The answer
 * goes to the listener on the main thread with rCode 0.
 */
public class PoiSearch {

	private static final int PAGE_SIZE = 20;

	private Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	/**
	 * The context is unused here; AMap's PoiSearch needs it to reach its web service.
	 */
	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		List<PoiItem> items = new ArrayList<PoiItem>();
		for (PlaceData.Place p : PlaceData.get().pois) {
			if (!(p.name + ";" + p.type).contains(query.keyword) || !p.type.contains(query.category)) {
				continue;
			}
			int d = bound == null ? -1 : (int) Math.round(PlaceData.distance(bound.center, p));
			if (bound == null || d <= bound.radius) {
				items.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address, p.city, d));
			}
		}
		if (bound != null && bound.distanceSort) {
			items.sort(Comparator.comparingInt(PoiItem::getDistance));
		}
		final PoiResult result = new PoiResult(query,
				new ArrayList<PoiItem>(items.subList(0, Math.min(PAGE_SIZE, items.size()))));
		new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 0));
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	/** Keyword, category and city code; the city is not used, the bound decides where. */
	public static class Query {
		private String keyword;
		private String category;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
		}
	}

	/** Centre and radius in metres. */
	public static class SearchBound {
		private LatLonPoint center;
		private int radius;
		private boolean distanceSort;

		public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
			this.center = center;
			this.radius = radius;
			this.distanceSort = distanceSort;
		}
	}
}
