/*
 * Home screen. onCreate registers a receiver that refreshes the city label from Config.cityName,
 * sets up a push ServiceManager, queues a version check for one second later, subscribes to
 * location updates, builds a one-page banner pager and requests the fee-type dictionary into
 * Config.fees_types. The tiles route through ivClick, which sends the report and personal-centre
 * taps to login while Config.phUsers is null. Location fixes are written to Config and to the
 * shared "config" preferences. Pressing back twice within two seconds clears the login and
 * finishes the screen, and onDestroy undoes the receiver and location registrations and stops the
 * updater.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.IndicationDotList;
import air.os.renji.healthcarepublic.adapter.MyViewPagerAdapter;
import air.os.renji.healthcarepublic.entity.DictionaryItem;
import air.os.renji.healthcarepublic.request.SysDictionaryItemTReq;
import air.os.renji.healthcarepublic.response.SysDictionaryItemTRes;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.AutoUpdateUtil;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.mobstat.StatService;
import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.androidpn.client.ServiceManager;

public class SystemHomePageActivity extends FinalActivity implements
		AMapLocationListener {
	private MyViewPagerAdapter myPicViewPagerAdapter;
	/**
	 * Backs the banner adapter; it holds one view.
	 */
	private List<View> picViews;
	@ViewInject(id = R.id.systemmain_viewpager_picture)
	ViewPager viewpager;
	private LinearLayout.LayoutParams layoutParams;
	@ViewInject(id = R.id.index_indication)
	IndicationDotList mDotlist;
	@ViewInject(click = "ivClick", id = R.id.iv_system_grzx)
	ImageView iv_system_grzx;
	@ViewInject(click = "ivClick", id = R.id.iv_system_ghyy)
	ImageView iv_system_ghyy;
	@ViewInject(click = "ivClick", id = R.id.iv_system_zndz)
	ImageView iv_system_zndz;
	@ViewInject(click = "ivClick", id = R.id.iv_system_bgcx)
	ImageView iv_system_bgcx;
	@ViewInject(click = "ivClick", id = R.id.iv_system_jkxj)
	ImageView iv_system_jkzx;
	private LocationManager manager;
	private Location location;
	private BroadCast skinBroadCast;
	@ViewInject(click = "ivClick", id = R.id.tv_city)
	TextView tvCity;
	@SuppressWarnings("deprecation")
	private LocationManagerProxy aMapLocManager = null;
	private PreferencesService preferencesService;
	private AutoUpdateUtil auUpdateUtil;
	/**
	 * Time of the last back press. It starts at 0, so the first press always shows the toast.
	 */
	private long mExitTime;
	private SharedPreferences sp;
	private AMapLocation aMapLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_homepage2);
		picViews = new ArrayList<View>();
		preferencesService = new PreferencesService(getApplicationContext());
		// The same "config" file the settings screen uses.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		/**
		 * CITY选择广播
		 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("from_chooseCity");
		skinBroadCast = new BroadCast();
		// Unregistered in onDestroy; registration and removal must stay paired.
		registerReceiver(skinBroadCast, intentFilter);

		/**
		 * 推送服务
		 */
		ServiceManager sm = new ServiceManager(getApplicationContext(),
				"203.0.113.10", "8434");
		sm.setNotificationIcon(R.drawable.notification);
		Log.i("i", "------------push service start--------------");

		// Handled as what 2 by the handler below.
		handler.sendEmptyMessageDelayed(2, 1000);
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// Location updates come from the "lbs" provider with a 2000 ms minimum interval and a 10 m
		// minimum distance. Fixes arrive in onLocationChanged(AMapLocation).
		aMapLocManager.requestLocationUpdates("lbs",
				2000, 10, this);

		initView();
		queryDictionary();

	}

	private void queryDictionary() {
		boolean isConnected = HttpUtil.checkNet(this);
		// With no network, a toast is shown and no request is made, so Config.fees_types keeps
		// whatever it already held.
		if (!isConnected) {
			ToastUtil.show(SystemHomePageActivity.this, "网络连接失败");
		} else {
			DataCache dCache = new DataCache(this);
			dCache.setUrl(Config.url);
			// The servlet below gets no setUrl call, unlike the feedback request. Config.url is
			// committed to DataCache first instead.
			dCache.commit(this);
			SysDictionaryItemTReq req = new SysDictionaryItemTReq();
			req.setEntityProperty("FEES_TYPE");
			// Asks for the dictionary entries of property FEES_TYPE under operation code 334.
			req.setOperType("334");
			GsonServlet<SysDictionaryItemTReq, SysDictionaryItemTRes> gsServlet = new GsonServlet<SysDictionaryItemTReq, SysDictionaryItemTRes>(
					this);
			gsServlet.request(req, SysDictionaryItemTRes.class);
			gsServlet.setShowDialog(false);
			gsServlet
					.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<SysDictionaryItemTReq, SysDictionaryItemTRes>() {

						@Override
						public void onResponseEnd(SysDictionaryItemTReq commonReq,
								SysDictionaryItemTRes commonRes,
								boolean isResponseOK, String errorMessage,
								int responseCode) {
						}

						@Override
						public void onResponseEndSuccess(
								SysDictionaryItemTReq commonReq,
								SysDictionaryItemTRes commonRes, String message,
								int responseCode) {
							// A null response or list adds nothing. Each key is turned into a
							// string with + "", so a duplicate key overwrites the earlier value,
							// and the map is never cleared here.
							if (commonRes != null) {
								List<DictionaryItem> itemTRes = commonRes
										.getList();
								if (itemTRes != null) {
									for (DictionaryItem item : itemTRes) {

										Config.fees_types.put(item.getItemKey()
												+ "", item.getItemValue());
									}
								}
							}
						}

						@Override
						public void onResponseEndErr(
								SysDictionaryItemTReq commonReq,
								SysDictionaryItemTRes commonRes, String message,
								int responseCode) {
						}

					});
		}
	}

	private void initView() {

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the dot indicator on the selected page index.
				mDotlist.setIndex(arg0);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// One LayoutParams instance is shared by both image views.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView imageView = new ImageView(getApplicationContext());
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		ImageView imageView2 = new ImageView(getApplicationContext());
		imageView2.setLayoutParams(layoutParams);
		imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView2.setImageResource(R.drawable.system_homepage_topbg);
		// Only this view goes into the pager, so the banner has a single page.
		picViews.add(imageView2);
		myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);

		viewpager.setAdapter(myPicViewPagerAdapter);
	}

	public void ivClick(View v) {
		switch (v.getId()) {
		case R.id.iv_system_ghyy:
			startActivity(new Intent(this, GHWOrderRegisterActivity.class));
			StatService.onEvent(this, "event1", "挂号预约");
			break;
		case R.id.iv_system_zndz:
			startActivity(new Intent(this, IntelligentGuideActivity.class));
			StatService.onEvent(this, "event2", "智能导诊");
			break;
		case R.id.iv_system_bgcx:
			 StatService.onEvent(this, "event3", "报告查询");
			// Until login, the report tile opens LoginActivity with a logintype extra whose value
			// differs from the one the personal-centre tile sends.
			if (Config.phUsers == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "hmfu");
				startActivity(intent);
			} else {
				startActivity(new Intent(v.getContext(),
						ReportListActivity.class));
			}
			break;
		case R.id.iv_system_jkxj:
			startActivity(new Intent(this, HealthInformationActivity.class));
			StatService.onEvent(this, "event4", "健康宣教");
			break;
		case R.id.iv_system_grzx:
			 StatService.onEvent(this, "event5", "个人中心");
			if (Config.phUsers == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logintype", "grzx");
				startActivity(intent);
			}else {
				startActivity(new Intent(this, MyServerActivity.class));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Example: mExitTime 0 and a press at 10000 give a toast and mExitTime 10000. A press at
		// 11500 is within 2000 ms, so it clears the login and finishes. A press at 12500 instead
		// shows the toast again and resets the time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断上次按的时间与这次按的时间的间隔是否大于两秒
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				// 两次时间间隔大于两秒，不退出程序
				ToastUtil.show(SystemHomePageActivity.this, "再按一次退出程序");
				// 更新 mExitTime
				mExitTime = System.currentTimeMillis();
			} else {
				// 间隔小于两秒 退出程序
				PreferencesService loginPresever = new PreferencesService(this);
				loginPresever.clearLogin();
				Config.phUsers = null;
				finish();
			}
			// Back is always consumed here; other keys fall through to the superclass.
			handled = true;
		} else {
			// 默认处理其他键盘响应
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 开机自动更新版本
			case 2:

				// 获取设置的更新方式
				boolean isAutoUpdate = preferencesService.getIsAutoUpdate();
				// 自动更新
				if (isAutoUpdate) {

					auUpdateUtil = new AutoUpdateUtil(
							SystemHomePageActivity.this, "0", preferencesService);
				}
				// 手动更新
				else {

					auUpdateUtil = new AutoUpdateUtil(
							SystemHomePageActivity.this, "0", preferencesService);

				}
				// Stored in the field so onDestroy can stop its service.
				auUpdateUtil.checkVersionSys();
				break;

			}
		}

	};

	/**
	 * 定位监听
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and removes location updates before super.onDestroy, matching
		// the registrations in onCreate.
		unregisterReceiver(skinBroadCast);
		aMapLocManager.removeUpdates(this);
		super.onDestroy();

		if (auUpdateUtil != null) {
			auUpdateUtil.stopService();
		}

	}

	private class BroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "from_chooseCity" action updates the label, and it shows whatever
			// Config.cityName holds when the broadcast arrives.
			if (intent.getAction().equals("from_chooseCity")) {
				tvCity.setText(Config.cityName);
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		// A null fix is ignored. Otherwise latitude, longitude and city code go into Config, and
		// "lastloaction" is stored as latitude, a dash, then longitude, so 31.2 and 121.4 give
		// "31.2-121.4".
		if (location != null) {
			aMapLocation = location;
			Config.latitude = location.getLatitude();
			Config.longitude = location.getLongitude();
			Config.cityCode = location.getCityCode();
			SharedPreferences.Editor penEditor = sp.edit();
			penEditor.putString("lastloaction", Config.latitude + "-"
					+ Config.longitude);
			// commit writes synchronously on the main thread.
			penEditor.commit();
		}
	}
	

}
