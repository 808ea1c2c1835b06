// Stand-in for the AMap SDK's RouteSearch (com.amap.api.services.route).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PlaceData.Place;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Bus routes over the bus lines of the place data: for each line, walk from the start to its
 * nearest stop, ride to the stop nearest the end, walk to the end. A line counts when that walking
 * is shorter than both the ride and walking straight there; the routes come least walking first,
 * on the main thread with rCode 0.
 */
public class RouteSearch {

	public static final int BusDefault = 0;

	private OnRouteSearchListener listener;

	/**
	 * The context is ignored here, unlike AMap's RouteSearch.
	 */
	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
		double direct = PlaceData.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
		List<Map.Entry<Double, BusPath>> found = new ArrayList<Map.Entry<Double, BusPath>>();
		for (Place line : PlaceData.get().buslines) {
			Place on = nearest(line.stops, from), off = nearest(line.stops, to);
			double walk1 = PlaceData.distance(from, on), walk2 = PlaceData.distance(to, off);
			double ride = PlaceData.distance(new LatLonPoint(on.lat, on.lng), off);
			if (walk1 + walk2 < Math.min(direct, ride)) {
				found.add(new SimpleEntry<Double, BusPath>(walk1 + walk2, new BusPath(Arrays.asList(
						new BusStep(walk(walk1, "到" + on.name + "站"), null),
						new BusStep(null, new RouteBusLineItem(line.name, new BusStationItem(on.name),
								new BusStationItem(off.name))),
						new BusStep(walk(walk2, "到达目的地"), null)))));
			}
		}
		found.sort(Map.Entry.comparingByKey());
		final List<BusPath> paths = new ArrayList<BusPath>();
		for (Map.Entry<Double, BusPath> e : found) {
			paths.add(e.getValue());
		}
		new Handler(Looper.getMainLooper()).post(() -> listener.onBusRouteSearched(new BusRouteResult(paths), 0));
	}

	private static Place nearest(List<Place> stops, LatLonPoint p) {
		Place best = stops.get(0);
		for (Place s : stops) {
			if (PlaceData.distance(p, s) < PlaceData.distance(p, best)) {
				best = s;
			}
		}
		return best;
	}

	private static RouteBusWalkItem walk(double metres, String where) {
		return new RouteBusWalkItem(Collections.singletonList(new WalkStep("步行" + Math.round(metres) + "米" + where)));
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);
	}

	public static class FromAndTo {
		private LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	/** Start and end; mode, city and night flag do not change the stand-in's answer. */
	public static class BusRouteQuery {
		private FromAndTo fromAndTo;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
		}
	}
}
