/*
 * Shows a map centred on a hospital location passed in the launching Intent and lets the user
 * search for places of one category within 2000 metres of it. Tapping a category tab restyles the
 * five tabs, stores the category in deepType and starts an asynchronous AMap POI search;
 * onPoiSearched keeps the accepted result in poiResult and poiItems and draws it through
 * showPoiItem, which clears the map, fits the camera to the results and re-adds the hospital
 * marker plus one marker per result into marker_list. The map and list buttons switch between the
 * map fragment and a ListView fed from the same poiResult. A list row click picks the marker at
 * the same index in marker_list, so list order and marker order must stay identical.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.PoiSearchApapter;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own marker-click listener and info-window adapter, registered on aMap in init, and
 * as the POI search listener registered on each new PoiSearch in doSearchQuery.
 */
public class PoiSearchActivity extends FragmentActivity implements
		OnMarkerClickListener, InfoWindowAdapter, OnPoiSearchListener {

	/**
	 * Obtained once in init from the map fragment and set to null in onDestroy; every marker and
	 * camera change goes through it.
	 */
	private AMap aMap;

	/**
	 * Message id that handleMessage reacts to; it is sent only by the map button to redraw the
	 * last result.
	 */
	private static int POISEARCH = 100000;

	/**
	 * Centre of the bounded search; while it is null, doSearchQuery shows the dialog but starts no
	 * search.
	 */
	private LatLonPoint lp;
	/**
	 * The most recent query; onPoiSearched accepts a result only when its query equals this one,
	 * so replies to an older tab tap are ignored.
	 */
	private PoiSearch.Query query;
	private PoiSearch poiSearch;
	/**
	 * Last accepted search result, read by the handler to redraw the map and by the list button to
	 * build the adapter.
	 */
	private PoiResult poiResult; // poi返回的结果
	private ProgressDialog progDialog = null;// 搜索时进度条
	/**
	 * Items of poiResult; the map button checks its size before clearing the map.
	 */
	private List<PoiItem> poiItems;// poi数据

	private PoiOverlay poiOverlay;// poi图层

	/**
	 * Filled from the Intent extra in onCreate, which yields 0.0 when the extra is missing.
	 */
	private Double hospgeoLat = null;

	private Double hospgeoLng = null;

	/**
	 * POI markers in result order, without the hospital marker, so index n matches list row n.
	 */
	private List<Marker> marker_list;
	/**
	 * Current category; it is the search type in doSearchQuery and selects the marker icon in
	 * addMarkers, and its initial value matches the tab that search_yaodian selects.
	 */
	private String deepType = "药房";// 搜索条目类型

	private Button btnBack;
	private Button btn_right;
	private LinearLayout search_title;
	private RelativeLayout rlSearchTab;

	private LinearLayout search_yaodian, search_canyin, search_jiayouzhan,
			search_tingchechang, search_atm;
	private ImageView iv_canyin, iv_yaodian, iv_jiayouzhan, iv_tingchechang,
			iv_atm;
	private TextView tv_canyin, tv_tingchechang, tv_jiayouzhan, tv_yaodian,
			tv_atm;
	private ListView lv_search_poi;
	private LinearLayout search_poi_list;
	private Button btn_map, btn_list;

	/**
	 * Created during construction on the main thread, so messages are handled there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dismisses any dialog and, if a result exists, redraws it; with no result the message
			// does nothing more.
			if (msg.what == POISEARCH) {
				dissmissProgressDialog();
				if (poiResult != null) {

					// 在子线程取数据，回到主线程显示
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							// The list is read on a worker thread, and showPoiItem is posted back
							// with runOnUiThread because it changes aMap and shows toasts.
							final List<PoiItem> poiItems = poiResult.getPois();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showPoiItem(poiItems);
								}
							});
						}
					});

					thread.start();

				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before init, which looks up the map fragment by id inside this layout.
		setContentView(R.layout.poi_search);

		Intent intent = getIntent();
		hospgeoLat = intent.getDoubleExtra("hospgeoLat", 0.0);
		hospgeoLng = intent.getDoubleExtra("hospgeoLng", 0.0);

		if (hospgeoLat != null && hospgeoLng != null) {
			// Becomes the search centre used by the 2000 metre bound in doSearchQuery.
			lp = new LatLonPoint(hospgeoLat, hospgeoLng);
		}
		// Created before any search, since addMarkers clears and fills it.
		marker_list = new ArrayList<Marker>();
		// init reads hospgeoLat and hospgeoLng, so it runs after they are read from the Intent.
		init();

		initView();

	}

	private void init() {

		// 显示地图
		if (aMap == null) {
			// The aMap null check makes repeated calls keep the existing map; the code after this
			// assumes getMap returned a map.
			aMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();// 显示地图
			// getInfoWindow and getInfoContents both return null, so markers use the default
			// window showing the title and snippet set in addMarkers.
			aMap.setOnMarkerClickListener(this);
			aMap.setInfoWindowAdapter(this);

			// 添加图标
			aMap.addMarker(new MarkerOptions()
					.position(new LatLng(hospgeoLat, hospgeoLng)).icon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.hospital_marker)));

			// 地图定位
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(hospgeoLat, hospgeoLng)).zoom(15)
					.build();
			// Moves to the hospital at zoom 15 over 1000 ms with no completion callback.
			aMap.animateCamera(
					CameraUpdateFactory.newCameraPosition(cameraPosition), 1000,
					null);
		}
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btn_right = (Button) findViewById(R.id.btn_right);
		search_title = (LinearLayout) findViewById(R.id.search_title);
		rlSearchTab = (RelativeLayout) findViewById(R.id.rl_search_tab);

		search_yaodian = (LinearLayout) findViewById(R.id.search_yaodian);
		search_canyin = (LinearLayout) findViewById(R.id.search_canyin);
		search_jiayouzhan = (LinearLayout) findViewById(R.id.search_jiayouzhan);
		search_tingchechang = (LinearLayout) findViewById(R.id.search_tingchechang);
		search_atm = (LinearLayout) findViewById(R.id.search_atm);

		iv_canyin = (ImageView) findViewById(R.id.iv_canyin);
		iv_yaodian = (ImageView) findViewById(R.id.iv_yaodian);
		iv_jiayouzhan = (ImageView) findViewById(R.id.iv_jiayouzhan);
		iv_tingchechang = (ImageView) findViewById(R.id.iv_tingchechang);
		iv_atm = (ImageView) findViewById(R.id.iv_atm);

		tv_canyin = (TextView) findViewById(R.id.tv_canyin);
		tv_tingchechang = (TextView) findViewById(R.id.tv_tingchechang);
		tv_jiayouzhan = (TextView) findViewById(R.id.tv_jiayouzhan);
		tv_yaodian = (TextView) findViewById(R.id.tv_yaodian);
		tv_atm = (TextView) findViewById(R.id.tv_atm);

		lv_search_poi = (ListView) findViewById(R.id.lv_search_poi);
		search_poi_list = (LinearLayout) findViewById(R.id.search_poi_list);
		btn_map = (Button) findViewById(R.id.btn_map);
		btn_list = (Button) findViewById(R.id.btn_list);

		// Runs last because the listeners reference every view found above.
		setListener();

	}

	private void setListener() {
		// 返回
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 显示或隐藏搜索条目
		btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only GONE and VISIBLE are toggled; an INVISIBLE title bar is left unchanged.
				if (search_title.getVisibility() == View.GONE) {
					search_title.setVisibility(View.VISIBLE);

				} else if (search_title.getVisibility() == View.VISIBLE) {
					search_title.setVisibility(View.GONE);
				}

			}
		});

		// 药店
		search_yaodian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tab handler shows its own icon and text as selected, resets the other four,
				// then stores its category and searches; the five handlers differ only in which
				// tab is selected and in the category string.
				iv_yaodian
						.setBackgroundResource(R.drawable.poi_search_yaodian_down);
				iv_atm.setBackgroundResource(R.drawable.poi_search_atm_up);
				iv_canyin.setBackgroundResource(R.drawable.poi_search_canyin_up);
				iv_jiayouzhan
						.setBackgroundResource(R.drawable.poi_search_jiayouzhan_up);
				iv_tingchechang
						.setBackgroundResource(R.drawable.poi_search_tingchechang_up);

				tv_yaodian.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_selector));
				tv_canyin.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_tingchechang.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_jiayouzhan.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_atm.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));

				// addMarkers later reads deepType to choose the icon, so it is stored before the
				// search starts.
				deepType = "药房";
				doSearchQuery(deepType);
			}
		});

		// 餐饮
		search_canyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_yaodian.setBackgroundResource(R.drawable.poi_search_yaodian_up);
				iv_atm.setBackgroundResource(R.drawable.poi_search_atm_up);
				iv_canyin
						.setBackgroundResource(R.drawable.poi_search_canyin_down);
				iv_jiayouzhan
						.setBackgroundResource(R.drawable.poi_search_jiayouzhan_up);
				iv_tingchechang
						.setBackgroundResource(R.drawable.poi_search_tingchechang_up);

				tv_yaodian.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_canyin.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_selector));
				tv_tingchechang.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_jiayouzhan.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_atm.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));

				// Each category string must equal one tested in addMarkers; with no match,
				// poi_type stays 0.
				deepType = "餐饮";
				doSearchQuery(deepType);
			}
		});

		// 停车场
		search_tingchechang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_yaodian.setBackgroundResource(R.drawable.poi_search_yaodian_up);
				iv_atm.setBackgroundResource(R.drawable.poi_search_atm_up);
				iv_canyin.setBackgroundResource(R.drawable.poi_search_canyin_up);
				iv_jiayouzhan
						.setBackgroundResource(R.drawable.poi_search_jiayouzhan_up);
				iv_tingchechang
						.setBackgroundResource(R.drawable.poi_search_tingchechang_down);

				tv_yaodian.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_canyin.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_tingchechang.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_selector));
				tv_jiayouzhan.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_atm.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));

				deepType = "停车场";
				doSearchQuery(deepType);
			}
		});

		// 加油站
		search_jiayouzhan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_yaodian.setBackgroundResource(R.drawable.poi_search_yaodian_up);
				iv_atm.setBackgroundResource(R.drawable.poi_search_atm_up);
				iv_canyin.setBackgroundResource(R.drawable.poi_search_canyin_up);
				iv_jiayouzhan
						.setBackgroundResource(R.drawable.poi_search_jiayouzhan_down);
				iv_tingchechang
						.setBackgroundResource(R.drawable.poi_search_tingchechang_up);

				tv_yaodian.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_canyin.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_tingchechang.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_jiayouzhan.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_selector));
				tv_atm.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));

				deepType = "加油站";
				doSearchQuery(deepType);
			}
		});

		// 银行atm
		search_atm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_yaodian.setBackgroundResource(R.drawable.poi_search_yaodian_up);
				iv_atm.setBackgroundResource(R.drawable.poi_search_atm_down);
				iv_canyin.setBackgroundResource(R.drawable.poi_search_canyin_up);
				iv_jiayouzhan
						.setBackgroundResource(R.drawable.poi_search_jiayouzhan_up);
				iv_tingchechang
						.setBackgroundResource(R.drawable.poi_search_tingchechang_up);

				tv_yaodian.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_canyin.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_tingchechang.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_jiayouzhan.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_defalut));
				tv_atm.setTextColor(getResources().getColor(
						R.color.poi_title_textcolor_selector));

				deepType = "ATM";
				doSearchQuery(deepType);
			}
		});

		// 地图列表事件方法
		btn_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the map, hides the list and restores the title toggle button that the list
				// button made invisible.
				findViewById(R.id.map).setVisibility(View.VISIBLE);
				search_poi_list.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				btn_map.setTextColor(getResources().getColor(
						R.color.maptab_text1));
				btn_list.setTextColor(getResources().getColor(
						R.color.maptab_text2));
				// The clear removes all markers, including the hospital marker, so it runs only
				// when there are POIs for the handler message to redraw from poiResult.
				if (poiItems != null && poiItems.size() > 0) {
					aMap.clear();
				}
				// Redraw goes through the handler, which re-adds the hospital and POI markers from
				// poiResult after the clear above.
				handler.sendMessage(Message.obtain(handler, POISEARCH));
			}

		});

		btn_list.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.map).setVisibility(View.GONE);
				search_poi_list.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.INVISIBLE);
				btn_map.setTextColor(getResources().getColor(
						R.color.maptab_text2));
				btn_list.setTextColor(getResources().getColor(
						R.color.maptab_text1));

				// 绑定适配器
				lv_search_poi.setAdapter(null);

				if (poiResult != null) {
					// The adapter gets poiResult.getPois() in the same order addMarkers used,
					// keeping rows aligned with marker_list.
					PoiSearchApapter poiSearchApapter = new PoiSearchApapter(v
							.getContext(), poiResult.getPois());
					lv_search_poi.setAdapter(poiSearchApapter);
				}

			}
		});

		lv_search_poi.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				findViewById(R.id.map).setVisibility(View.VISIBLE);
				search_poi_list.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				// The row position indexes marker_list directly, relying on both being built from
				// the same result in the same order.
				Marker marker = marker_list.get(arg2);
				if (marker != null) {
					marker.showInfoWindow();
					// Zooms to 18, closer than the initial 15, centred on the chosen marker.
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(marker.getPosition()).zoom(18).build();
					aMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition), 1000, null);

				}
				btn_map.setTextColor(getResources()
						.getColor(R.color.maptab_text1));
				btn_list.setTextColor(getResources().getColor(
						R.color.maptab_text2));
			}
		});

	}

	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		// One dialog is created lazily and reused for every later search.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		// The message appends the query object's string form after the prefix.
		progDialog.setMessage("正在搜索:\n" + query);
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	private void dissmissProgressDialog() {
		// The guard covers calls made before any search, such as the map button sending POISEARCH
		// first.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	protected void doSearchQuery(String search) {
		showProgressDialog();
		aMap.setOnMapClickListener(null);
		// Empty keyword, category from deepType and the city code from Config, so the search
		// matches by type only.
		query = new PoiSearch.Query("", deepType, Config.cityCode);
		// 第一个参数表示查询字符串，第二个参数表示poi搜索类型

		if (lp != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			// Limits results to a 2000 metre radius around lp.
			poiSearch.setBound(new SearchBound(lp, 2000, true));// 设置周边搜索的中心点以及区域
			// The result arrives later in onPoiSearched, which dismisses the dialog.
			poiSearch.searchPOIAsyn();// 异步搜索

		}
	}

	/**
	 * marker点击时显示信息窗口
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Returning false lets the map also apply its default marker-click behaviour.
		marker.showInfoWindow();
		return false;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		// Returning null here and in getInfoWindow leaves the window to the map's default
		// rendering.
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	private void addMarkers(List<PoiItem> poiItems) {

		// Re-added on every draw because showPoiItem clears all markers, the hospital marker
		// included, just before this call.
		aMap.addMarker(new MarkerOptions().position(
				new LatLng(hospgeoLat, hospgeoLng)).icon(
				BitmapDescriptorFactory
						.fromResource(R.drawable.hospital_marker)));

		// Emptied so indices restart at 0 for the new result and match the new list rows.
		marker_list.clear();
		for (int i = 0; i < poiItems.size(); i++) {
			// The icon depends only on deepType, so every marker in one draw gets the same icon.
			int poi_type = 0;
			if ("药房".equals(deepType)) {
				poi_type = R.drawable.poi_yaodian;
			} else if ("餐饮".equals(deepType)) {
				poi_type = R.drawable.poi_canyin;
			} else if ("停车场".equals(deepType)) {
				poi_type = R.drawable.poi_tingchechang;
			} else if ("加油站".equals(deepType)) {
				poi_type = R.drawable.poi_jiayouzhan;
			} else if ("ATM".equals(deepType)) {
				poi_type = R.drawable.poi_atm;
			}

			Marker marker = aMap.addMarker(new MarkerOptions().position(
					new LatLng(
							poiItems.get(i).getLatLonPoint().getLatitude(),
							poiItems.get(i).getLatLonPoint().getLongitude()))
					.title(poiItems.get(i).getTitle())
					.snippet(poiItems.get(i).getSnippet())
					.icon(BitmapDescriptorFactory.fromResource(poi_type))
					.draggable(true));

			// Added in the loop order of poiItems, which is the order the list adapter shows.
			marker_list.add(marker);

		}
	}

	/**
	 * Builds bounds over the POIs only, not the hospital; showPoiItem calls it only with a
	 * non-empty list.
	 */
	private LatLngBounds getLatLngBounds(List<PoiItem> poiItems) {
		LatLngBounds.Builder b = LatLngBounds.builder();
		for (int i = 0; i < poiItems.size(); i++) {
			b.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
					poiItems.get(i).getLatLonPoint().getLongitude()));
		}
		return b.build();

	}

	private void showPoiItem(final List<PoiItem> poiItems) {

		if (poiItems != null && poiItems.size() > 0) {

			if (aMap != null) {
				// Removes markers from the previous category before the new ones are added.
				aMap.clear();
				LatLngBounds bounds = getLatLngBounds(poiItems);
				// Fits every result on screen with a 5 pixel padding.
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
				addMarkers(poiItems);// 添加医院和poi的marker
			}

		} else {
			// A null or empty list leaves the map as it was and only shows a toast.
			ToastUtil.show(getApplicationContext(), "没有搜索到数据！");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// showPoiItem checks aMap for null, so a redraw after destruction touches no map.
		aMap = null;
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		dissmissProgressDialog();// 隐藏对话框
		// Code 0 is the success path; codes 27 and 32 map to the network and key error strings,
		// and any other code is appended to the generic error text.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Drops replies whose query differs from the latest one, so a slow earlier search
				// cannot replace a newer category's markers.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得poiitem数据
					showPoiItem(poiItems);

				}
			} else {
				// A null result or a result without a query shows the no-result message and keeps
				// the previous poiResult.
				ToastUtil.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(this, R.string.error_key);
		} else {
			ToastUtil.show(this, getString(R.string.error_other) + rCode);
		}

	}

}
