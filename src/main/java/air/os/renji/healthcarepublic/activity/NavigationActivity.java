/*
 * Looks up public transport routes from the position held in Config.latitude and Config.longitude
 * to the target coordinates passed in the intent. It runs an asynchronous AMap RouteSearch; the
 * listener either fills the list with the returned paths through NavigationAdater or shows a
 * toast.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.NavigationAdater;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 公交线路：从当前位置到 geoLat/geoLng 的公交方案
 */
public class NavigationActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.lv_navigation_bus)
	ListView lv_navigation_bus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation);
		// Without a stored position, the page stays empty and no search is started.
		if (Config.latitude == null || Config.longitude == null) {
			ToastUtil.show(this, "无法获取您的当前位置");
			return;
		}
		// A missing geoLat or geoLng extra defaults to 0.
		LatLonPoint to = new LatLonPoint(getIntent().getDoubleExtra("geoLat", 0), getIntent().getDoubleExtra("geoLng", 0));
		RouteSearch routeSearch = new RouteSearch(this);
		// The listener must be set before the asynchronous search starts.
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onBusRouteSearched(BusRouteResult result, int rCode) {
				// A result is shown only when rCode is 0 and there is at least one path; any other
				// outcome gets the same "no route found" toast.
				if (rCode == 0 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
					lv_navigation_bus.setAdapter(new NavigationAdater(NavigationActivity.this, result.getPaths()));
				} else {
					ToastUtil.show(NavigationActivity.this, "没有搜索到相关公交线路");
				}
			}
		});
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(Config.latitude, Config.longitude), to);
		// Uses the BusDefault strategy and limits the query to Config.cityCode.
		routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault, Config.cityCode, 0));
	}

	public void afinalClick(View v) {
		finish();
	}
}
