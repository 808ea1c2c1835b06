/*
 * Shows hospitals near the user's position, both as a list and as markers on an AMap map. onCreate
 * takes the position from Config, with fixed fallback coordinates, and sends a GsonServlet
 * request. A successful reply stores hostpitalInfoList and posts message 1, which binds the list
 * adapter. Opening the map tab creates the map and, two seconds later, posts message 4; that leads
 * through initData to message 0, where showPoiItem draws the hospital markers. Tapping a list row
 * or a marker fills the detail panel and gives the two navigation buttons that hospital's
 * coordinates through OnMyClick.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.NearbyHospitalAdapter;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.response.MobileHospitalListRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近医院
 */
public class NearbyHospitalActivity extends FragmentActivity implements
		AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
	private LinearLayout ll_list, ll_map, ll_xldh, ll_zbdh;
	private Button btnHospitallist, btnMap;
	private TextView tvHospName, tvHospAdd,tvHospLevel, tvHospPhone, tvDistance;
	private List<PhHospitalInfo> hostpitalInfoList;
	private ListView lvpoisercher;
	private Marker locationMarker;
	private Marker listMarker;
	/**
	 * Hospital markers in the same order as hostpitalInfoList, so a list row position also indexes
	 * its marker. The list stays empty until showPoiItem has drawn the markers.
	 */
	private List<Marker> marker_list;
	// 我们的位置
	private Double localLat, localLng;

	private AMap aMap;
	private ProgressDialog progDialog = null;// 搜索时进度条
	boolean isSuccess = false;
	private final int POISEARCH_LIST = 1;

	// 消息
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				if (hostpitalInfoList != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								public void run() {
									showPoiItem();
								}
							});
						}

					}).start();

				}
			} else if (msg.what == POISEARCH_LIST) {
				// A null or empty result leaves the ListView without an adapter, so the list
				// simply stays blank.
				if (hostpitalInfoList != null && hostpitalInfoList.size() > 0) {
					NearbyHospitalAdapter nearByAdapter = new NearbyHospitalAdapter(
							NearbyHospitalActivity.this, hostpitalInfoList);
					lvpoisercher.setAdapter(nearByAdapter);// 绑定数据
				}
			} else if (msg.what == 4) {
				/**
				 * 4代表地图初始化成功
				 */
				isSuccess = true;
				initData();
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_nearbyhospital);
		marker_list = new ArrayList<Marker>();
		localLat = Config.latitude;
		localLng = Config.longitude;
		// Null and 0.0 both count as "no position", so the fallback replaces them. This also means
		// the nonzero checks in init always pass afterwards.
		if(localLat==null||localLat==0.0){
			localLat=30.406048;
		}
		if(localLng==null||localLng==0.0){
			localLng=120.313827;
		}
		// initView must come first because the handler's message 1 writes to lvpoisercher, which
		// initView looks up.
		initView();

		// 查询附近医院
		queryNearbyHospital();
	}

	private void initView() {

		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		ll_map = (LinearLayout) findViewById(R.id.ll_map);

		ll_xldh = (LinearLayout) findViewById(R.id.ll_xldh);
		ll_zbdh = (LinearLayout) findViewById(R.id.ll_zbdh);

		btnHospitallist = (Button) findViewById(R.id.btn_nearbyhosptial_left);
		btnMap = (Button) findViewById(R.id.btn_nearbyhosptial_right);
		btnHospitallist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnHospitallist
						.setBackgroundResource(R.drawable.tyhealth_tableft_down);
				btnMap.setBackgroundResource(R.drawable.tyhealth_tabright_up);

				ll_list.setVisibility(View.VISIBLE);
				ll_map.setVisibility(View.GONE);

			}
		});

		btnMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnHospitallist.setBackgroundResource(R.drawable.tyhealth_tableft_up);
				btnMap.setBackgroundResource(R.drawable.tyhealth_tabright_down);

				ll_list.setVisibility(View.GONE);
				ll_map.setVisibility(View.VISIBLE);
				// init creates the map only once, but every tap posts another message 4. Each one
				// clears the map and redraws all markers after the 2000 ms delay.
				init();
				handler.sendEmptyMessageDelayed(4, 2000);
			}
		});

		lvpoisercher = (ListView) findViewById(R.id.lv_nearbyhospital);
		lvpoisercher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				double lat = 0, lng = 0;
				// 确认该布局显示了
				findViewById(R.id.map).setVisibility(View.VISIBLE);
				// 确保切换了回来
				btnHospitallist
						.setBackgroundResource(R.drawable.tyhealth_tableft_up);
				btnMap.setBackgroundResource(R.drawable.tyhealth_tabright_down);
				// arg2 is the tapped row's position, and the same index is used to look up
				// marker_list. This relies on addMarkers having added exactly one marker per list
				// entry, in list order.
				PhHospitalInfo phHospitalInfo = hostpitalInfoList.get(arg2);

				// Markers exist only after message 4 has run showPoiItem with the map visible.
				// Until then, tapping a row goes to the else branch.
				if (marker_list != null && marker_list.size() > 0) {
					Marker marker = marker_list.get(arg2);
					if (marker != null) {
						marker.showInfoWindow();
						CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(marker.getPosition()).zoom(18).build();
						aMap.animateCamera(
								CameraUpdateFactory
										.newCameraPosition(cameraPosition),
								1000, null);
						lat = marker.getPosition().latitude;
						lng = marker.getPosition().longitude;
					}
				} else {
					// No hospital markers exist yet, so this branch creates the map if needed and
					// places one marker for the tapped row, in place of an earlier row's. It zooms
					// to 15 instead of 18.
					init();
					if (listMarker != null) {
						listMarker.remove();
					}
					listMarker = aMap.addMarker((new MarkerOptions())
							.position(
									new LatLng(phHospitalInfo.getLatitude(),
											phHospitalInfo.getLongitude()))
							.title(phHospitalInfo.getHospName())
							.snippet(phHospitalInfo.getHospAdd())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.poi_hospital))
							.draggable(true));
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(
									new LatLng(phHospitalInfo.getLatitude(),
											phHospitalInfo.getLongitude()))
							.zoom(15).build();
					aMap.animateCamera(
							CameraUpdateFactory.newCameraPosition(cameraPosition),
							1000, null);
					lat = phHospitalInfo.getLatitude();
					lng = phHospitalInfo.getLongitude();
				}
				tvHospName.setText(phHospitalInfo.getHospName());
				tvHospPhone.setText(phHospitalInfo.getTel1());
				tvHospAdd.setText(phHospitalInfo.getHospAdd());

				// Each selection builds a new listener holding that hospital's coordinates,
				// replacing whatever the buttons pointed to before.
				OnMyClick onMyClick = new OnMyClick(lat, lng);
				ll_xldh.setOnClickListener(onMyClick);
				ll_zbdh.setOnClickListener(onMyClick);

				ll_list.setVisibility(View.GONE);
				ll_map.setVisibility(View.VISIBLE);
			}
		});

		tvHospName = (TextView) findViewById(R.id.tv_hosp_name);
		tvHospAdd = (TextView) findViewById(R.id.tv_hosp_add);
		tvHospLevel = (TextView) findViewById(R.id.tv_hosp_level);
		tvHospPhone = (TextView) findViewById(R.id.tv_hosp_phone);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
	}
	
	private void initData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Log.i("NearbyHospitalActivity", "start----  ");

				// If the map view is hidden, message 0 is never posted and no hospital markers are
				// drawn.
				if (findViewById(R.id.map).getVisibility() == View.VISIBLE) {
					handler.sendMessage(Message.obtain(handler, 0));
				}
			}
		}).start();

	}

	private void init() {
		// Does nothing once aMap exists, so calls from both the map tab and list taps set up the
		// map and the location marker only once.
		if( aMap == null && localLat!=null && (0.0)!=localLat && localLng!=null && (0.0)!=localLng){
			aMap =((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
			.getMap();
			aMap.setOnMarkerClickListener(this);
			aMap.setInfoWindowAdapter(this);
			// The anchor (0.5, 1.0) places the bottom centre of the icon on our position.
			locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f,
					1.0f).icon(BitmapDescriptorFactory.fromResource(R.drawable.point))
					.position(new LatLng(localLat,
										 localLng))
											.title(""));
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(localLat,
							   localLng)).zoom(15)
					.build();
				aMap.animateCamera(
					CameraUpdateFactory.newCameraPosition(cameraPosition),
					1000, null);
			locationMarker.showInfoWindow();
		}
	}

	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索中");
		progDialog.show();
	}

	
	/**
	 * Opens one of two screens with the coordinates captured at construction, chosen by which view
	 * was clicked. ll_xldh starts NavigationActivity with geoLat/geoLng, and ll_zbdh starts
	 * PoiSearchActivity with hospgeoLat/hospgeoLng.
	 */
	private class OnMyClick implements View.OnClickListener {
		private PhHospitalInfo phHospitalInfo;
		private double latitude;
		private double longitude;

		public OnMyClick(double latitude,double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent=null;
			switch (arg0.getId()) {
			case R.id.ll_xldh:
				intent = new Intent(NearbyHospitalActivity.this,
						NavigationActivity.class);
				intent.putExtra("geoLat", latitude);
				intent.putExtra("geoLng", longitude);
				startActivity(intent);
				break;
			case R.id.ll_zbdh:
				Intent zbdhIntent = new Intent(NearbyHospitalActivity.this,
						PoiSearchActivity.class);
				zbdhIntent.putExtra("hospgeoLat", latitude);
				zbdhIntent.putExtra("hospgeoLng", longitude);
				startActivity(zbdhIntent);
				break;
			default:
				break;
			}

		}
		
	}
	
	/**
	 * 查询当前位置附近的医院
	 */
	private void queryNearbyHospital() {
		// When offline, only a toast is shown and no request is sent, so both the list and the map
		// stay empty.
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobileHospitalInfoReq req = new MobileHospitalInfoReq();
			req.setOperType("344");
			req.setLatitude(localLat);
			req.setLongitude(localLng);
			req.setDistance(Double.valueOf(10));
			GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> servlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(
					this);
			servlet.request(req, MobileHospitalListRes.class);
			servlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {

				@Override
				public void onResponseEnd(MobileHospitalInfoReq commonReq,
						MobileHospitalListRes commonRes, boolean result,
						String errmsg, int responseCode) {
				}

				@Override
				public void onResponseEndSuccess(MobileHospitalInfoReq commonReq,
						MobileHospitalListRes commonRes, String errmsg,
						int responseCode) {
					// A null response shows a toast. A response whose list is null still posts
					// message 1, and the handler then ignores it.
					if (commonRes != null) {
						hostpitalInfoList = commonRes.getHostpitalInfoList();
						handler.sendEmptyMessage(POISEARCH_LIST);
					} else {
						Toast.makeText(NearbyHospitalActivity.this, "数据为空", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onResponseEndErr(MobileHospitalInfoReq commonReq,
						MobileHospitalListRes commonRes, String errmsg,
						int responseCode) {
					ToastUtil.show(NearbyHospitalActivity.this, "系统繁忙,请稍候再试...");
				}
			});
		}
	}

	/**
	 * 添加所有Marker
	 */
	private void addMarkers() {
		PhHospitalInfo phHospitalInfo;
		Marker marker;
		// A marker for our own position is added first but kept out of marker_list, so marker_list
		// indices still match list rows.
		aMap.addMarker((new MarkerOptions())
				.position(new LatLng(localLat,
						localLng))
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.hospital_marker)));
		
		// The list is emptied before refilling so that a redraw does not append a second set of
		// markers. The old markers themselves were already removed by aMap.clear in showPoiItem.
		marker_list.clear();
		for(int i=0;i<hostpitalInfoList.size();i++){
			phHospitalInfo = hostpitalInfoList.get(i);
			marker=	aMap.addMarker((new MarkerOptions())
					.position(new LatLng(phHospitalInfo.getLatitude(),
										 phHospitalInfo.getLongitude()))
					.title(phHospitalInfo.getHospName())
					.snippet(phHospitalInfo.getHospAdd())
					.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.poi_hospital))
					.draggable(true));
			marker_list.add(marker);
		}

	}

	/**
	 * 计算包含所有附近医院点的范围
	 */
	private LatLngBounds getLatLngBounds(List<PhHospitalInfo> poiItems) {
		// Only the hospitals are included, not our own position, so the camera fits the hospitals
		// alone. For example, two hospitals give a box with those two points as its corners.
		LatLngBounds.Builder b = LatLngBounds.builder();
		for (int i = 0; i < poiItems.size(); i++) {
			b.include(new LatLng(poiItems.get(i).getLatitude(), poiItems.get(i)
					.getLongitude()));
			
		}
		return b.build();
	}

	/**
	 * 显示所有Marker
	 */
	private void showPoiItem() {
		if (hostpitalInfoList != null && hostpitalInfoList.size() > 0) {
			// Before the map tab has ever been opened aMap is null, so nothing is drawn and no
			// toast appears.
			if (aMap != null) {
				// clear also removes locationMarker from init and any listMarker placed by a list
				// tap. The camera then fits the bounds with 5 px of padding before the markers are
				// added again.
				aMap.clear();
				LatLngBounds bounds = getLatLngBounds(hostpitalInfoList);
				aMap.moveCamera(CameraUpdateFactory
						.newLatLngBounds(bounds, 5));
				addMarkers();
			}
		} else {
			ToastUtil.show(getApplicationContext(), "没有搜索到数据！");
		}

	}

	@Override
	public View getInfoContents(Marker arg0) {
		// Because both adapter methods return null, AMap falls back to its default info window,
		// which shows the marker's title and snippet.
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only the name and address are updated, taken from the marker's title and snippet; phone,
		// level and distance keep their earlier values. Returning false lets the map carry on with
		// its own default click handling.
		marker.showInfoWindow();
		tvHospName.setText(marker.getTitle());
		tvHospAdd.setText(marker.getSnippet());
		OnMyClick onMyClick = new OnMyClick(marker.getPosition().latitude,
				marker.getPosition().longitude);
		ll_xldh.setOnClickListener(onMyClick);
		ll_zbdh.setOnClickListener(onMyClick);
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the markers and drops the map reference when the screen is destroyed.
		if(aMap!=null){
			aMap.clear();
			aMap = null;
		}
	}
	
}
