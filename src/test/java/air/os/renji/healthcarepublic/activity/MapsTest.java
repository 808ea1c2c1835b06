/*
 * Tests of the screens built on the AMap 2D map: nearby hospitals as a list and as markers, bus
 * routes to a hospital, places of a chosen category around a point, and a hospital's buildings and
 * floors. Config.latitude and Config.longitude are set before a screen opens as the user's
 * position. Unlike the other test classes, open here does not settle: each test idles the main
 * looper, advances its clock, or waits with await for the state it checks. Helpers reach the map
 * inside the fragment with id map, click a view and return the started intent, sample one pixel of
 * a picture, and wait for a toast.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.Marker;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapsTest extends AppTest {

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// setClass retargets the caller's intent to c, so tests can pass a bare Intent holding
		// only extras.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().visible().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static AMap map(Activity a) {
		// Requires a support FragmentActivity whose map fragment has the id R.id.map; otherwise
		// the cast fails.
		return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
	}

	/** Clicks the view and returns the screen it starts. */
	private static Intent click(Activity a, View v) {
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static int pixel(ImageView v) {
		// Samples pixel (5, 5), or returns 0 when there is no drawable, so a test can tell which
		// picture is shown by its colour. Any drawable present must be a BitmapDrawable at least 6
		// pixels on each side.
		return v.getDrawable() == null ? 0 : ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5);
	}

	private static boolean toast(String text) {
		// Returns the result of the inherited await, so callers can pass it to assertTrue.
		return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void idle() {
		// Runs the main looper's tasks that are due now, without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nearbyHospitalsAreListedNearestFirstAndShownOnTheMap() {
		Config.latitude = 31.19;
		Config.longitude = 121.40;
		NearbyHospitalActivity a = open(NearbyHospitalActivity.class, new Intent());
		ListView lv = a.findViewById(R.id.lv_nearbyhospital);
		// open does not wait, so the test waits until the list has laid out more than one row.
		assertTrue(await(() -> lv.getChildCount() > 1));
		String names = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			names += ((PhHospitalInfo) lv.getAdapter().getItem(i)).getHospName() + " ";
		}
		// Three hospitals are listed, nearest to the user first.
		assertEquals("西郊人民医院 浦江中心医院 滨江儿童医院 ", names);
		View row = lv.getChildAt(1);
		assertEquals("浦江中心医院|三级乙等|上海市黄浦区浦江路2号|021-63240001", text(row, R.id.tv_hosp_name) + "|"
				+ text(row, R.id.tv_hosp_level) + "|" + text(row, R.id.tv_hosp_add) + "|" + text(row, R.id.tv_hosp_phone));
		// Row 1's route button opens navigation with that hospital's longitude, and its
		// surroundings button opens the place search with its latitude.
		Intent route = click(a, row.findViewById(R.id.ll_xldh));
		assertEquals(NavigationActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(121.48, route.getDoubleExtra("geoLng", 0), 1e-9);
		Intent poi = click(a, row.findViewById(R.id.ll_zbdh));
		assertEquals(PoiSearchActivity.class.getName(), poi.getComponent().getClassName());
		assertEquals(31.23, poi.getDoubleExtra("hospgeoLat", 0), 1e-9);

		a.findViewById(R.id.btn_nearbyhosptial_right).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_map).getVisibility());
		// After the map button shows the panel, the looper's clock is moved forward two seconds so
		// delayed work on the map can run. Four markers then appear, one more than the listed
		// hospitals.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AMap map = map(a);
		assertTrue(await(() -> map.getMapScreenMarkers().size() == 4));
		Marker pujiang = map.getMapScreenMarkers().get(2);
		assertEquals("浦江中心医院", pujiang.getTitle());
		// Tapping a marker fills the panel row with that hospital, and its route button then uses
		// the marker hospital's latitude 31.23.
		map.tapMarker(pujiang);
		View panel = a.findViewById(R.id.ll_map);
		assertEquals("上海市黄浦区浦江路2号", text(panel, R.id.tv_hosp_add));
		route = click(a, panel.findViewById(R.id.ll_xldh));
		assertEquals(31.23, route.getDoubleExtra("geoLat", 0), 1e-9);

		// Tapping list row 2 fills the panel with 滨江儿童医院 and centres the camera on its longitude
		// 121.5 at zoom 18; its surroundings button sends latitude 31.205.
		shadowOf(lv).performItemClick(2);
		assertEquals("滨江儿童医院|021-58860001", text(panel, R.id.tv_hosp_name) + "|" + text(panel, R.id.tv_hosp_phone));
		assertEquals(121.5, map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(18, map.getCameraPosition().zoom, 0);
		poi = click(a, panel.findViewById(R.id.ll_zbdh));
		assertEquals(31.205, poi.getDoubleExtra("hospgeoLat", 0), 1e-9);
	}

	@Test
	public void nearbyHospitalsWithoutALocationOrANetworkFindNone() {
		// This test sets no position, so the list never gets an adapter and the map button ends in
		// the 没有搜索到数据！ toast.
		NearbyHospitalActivity a = open(NearbyHospitalActivity.class, new Intent());
		settle();
		assertNull(((ListView) a.findViewById(R.id.lv_nearbyhospital)).getAdapter());
		a.findViewById(R.id.btn_nearbyhosptial_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(toast("没有搜索到数据！"));

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next screen shows 网络连接失败 as soon as it opens, before any
		// idling.
		shadowOf(cm).setActiveNetworkInfo(null);
		open(NearbyHospitalActivity.class, new Intent());
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void busRoutesGoFromTheUserToTheHospital() {
		Config.latitude = 31.2304;
		Config.longitude = 121.4737;
		Intent to = new Intent().putExtra("geoLat", 31.22).putExtra("geoLng", 121.526);
		NavigationActivity a = open(NavigationActivity.class, to);
		idle();
		ListView lv = a.findViewById(R.id.lv_navigation_bus);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("线路：1", text(lv.getChildAt(0), R.id.navigation_line_name));
		assertTrue(text(lv.getChildAt(0), R.id.navigation_line_content).startsWith("1：82路 出发站:人民广场 到达站:东方路浦电路"));

		Config.latitude = 31.2201;
		// putExtra changes `to` itself, so the last open also aims at longitude 121.5. With these
		// points no bus route is found.
		open(NavigationActivity.class, to.putExtra("geoLng", 121.5));
		idle();
		assertEquals("没有搜索到相关公交线路", ShadowToast.getTextOfLatestToast());
		// With the latitude null, the screen shows 无法获取您的当前位置 as soon as it opens, before any
		// idling.
		Config.latitude = null;
		open(NavigationActivity.class, to);
		assertEquals("无法获取您的当前位置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placesNearAHospitalByCategoryAsMarkersAndList() {
		PoiSearchActivity a = open(PoiSearchActivity.class, new Intent().putExtra("hospgeoLat", 31.22).putExtra("hospgeoLng", 121.526));
		AMap map = map(a);
		ListView lv = a.findViewById(R.id.lv_search_poi);
		// tabs and nearest are parallel arrays: for each category, marker 1 must be the nearest
		// place and the place count is the marker count minus one. The far case shows that one
		// marker stays even when no place is found.
		int[] tabs = { R.id.search_yaodian, R.id.search_canyin, R.id.search_tingchechang, R.id.search_jiayouzhan, R.id.search_atm };
		String[] nearest = { "康宁大药房(东方路店) 2", "浦江小厨 2", "东方路公共停车场 1", "浦电路加油站 1", "工商银行ATM(东方路) 1" };
		for (int i = 0; i < tabs.length; i++) {
			a.findViewById(tabs[i]).performClick();
			idle();
			List<Marker> markers = map.getMapScreenMarkers();
			assertEquals(nearest[i], markers.get(1).getTitle() + " " + (markers.size() - 1));
		}
		a.findViewById(R.id.search_canyin).performClick();
		idle();
		// Food is chosen again and the list button shows its 2 places; row 1 shows name, address
		// and distance in metres.
		a.findViewById(R.id.btn_list).performClick();
		idle();
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getChildAt(1);
		assertEquals("麦香面馆|浦东新区东方路900号|566米", text(row, R.id.tv_hosp_name) + "|" + text(row, R.id.tv_hosp_add) + "|" + text(row, R.id.tv_distance));
		// A place row's surroundings button passes that place's own coordinates, so the place
		// search can be reopened around it.
		Intent around = click(a, row.findViewById(R.id.ll_zbdh));
		assertEquals(31.2156, around.getDoubleExtra("hospgeoLat", 0), 1e-9);
		assertEquals(121.523, around.getDoubleExtra("hospgeoLng", 0), 1e-9);
		// Tapping a place row returns to the map, centred on that place at zoom 18.
		shadowOf(lv).performItemClick(1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.map).getVisibility());
		assertEquals(31.2156, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(18, map.getCameraPosition().zoom, 0);

		// Around this point no pharmacy is found: the 没有搜索到数据！ toast shows and only the one extra
		// marker stays.
		PoiSearchActivity far = open(PoiSearchActivity.class, new Intent().putExtra("hospgeoLat", 31.3).putExtra("hospgeoLng", 121.6));
		far.findViewById(R.id.search_yaodian).performClick();
		idle();
		assertEquals("没有搜索到数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, map(far).getMapScreenMarkers().size());
	}

	@Test
	public void buildingsOfTheHospitalOpenTheirFloors() {
		Config.hosId = "1";
		HospitalNavigationActivity a = open(HospitalNavigationActivity.class,
				new Intent().putExtra("pic1", "/pictures/hospital1-1.png").putExtra("pic2", "/pictures/hospital1-2.png"));
		LinearLayout grid = a.findViewById(R.id.hn_building);
		// Three buildings fill two LinearLayout rows, two buttons in the first and one in the
		// second. Each label is the building number and name joined by 、.
		assertTrue(await(() -> grid.getChildCount() == 2));
		Button second = (Button) ((LinearLayout) grid.getChildAt(0)).getChildAt(1);
		assertEquals("1、急诊楼|2、门诊楼|10、住院楼", ((Button) ((LinearLayout) grid.getChildAt(0)).getChildAt(0)).getText() + "|"
				+ second.getText() + "|" + ((Button) ((LinearLayout) grid.getChildAt(1)).getChildAt(0)).getText());
		ImageView pic = a.findViewById(R.id.im_pic);
		// The first picture is told apart from the second by its colour, and btn_shijing_pic
		// switches to the second.
		assertTrue(await(() -> pixel(pic) == 0xFF00897B));
		a.findViewById(R.id.btn_shijing_pic).performClick();
		assertTrue(await(() -> pixel(pic) == 0xFF3949AB));
		// A down and an up touch 50 ms apart at (20, 20). Nothing is checked afterwards, so the
		// picture only has to handle them without throwing.
		long t = SystemClock.uptimeMillis();
		pic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pic.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));

		Intent floors = click(a, second);
		// The second building starts the floor screen with build_id "1" and build_name 门诊楼, while
		// its label shows the number 2.
		assertEquals("1|门诊楼", floors.getStringExtra("build_id") + "|" + floors.getStringExtra("build_name"));
		HospitalFloorActivity f = open(HospitalFloorActivity.class, floors);
		assertTrue(await(() -> f.lv_hospital_floor.getChildCount() > 1));
		assertEquals("2、门诊楼", f.top_title.getText().toString());
		assertEquals(3, f.lv_hospital_floor.getAdapter().getCount());
		assertEquals("2F 内科、外科", text(f.lv_hospital_floor.getChildAt(1), R.id.hospital_floor_item_no) + " "
				+ text(f.lv_hospital_floor.getChildAt(1), R.id.hospital_floor_item_name));
		// Tapping floor row 1 opens a dialog with that floor and its departments. The floor
		// picture arrives later, so the test waits for it.
		shadowOf(f.lv_hospital_floor).performItemClick(1);
		Dialog d = ShadowDialog.getLatestDialog();
		View dv = d.getWindow().getDecorView();
		assertEquals("2F|内科、外科", text(dv, R.id.hfd_title_text) + "|" + text(dv, R.id.hfd_img_text));
		assertTrue(await(() -> ((ImageView) d.findViewById(R.id.hfd_pic)).getDrawable() != null));
	}

	@Test
	public void unknownHospitalsAndBuildingsAndEmptyBuildingsAreSaidSo() {
		// Hospital 9 gives 没有找到该医院, building 2 has no floors, and building 99 is unknown; each
		// toast is awaited because open does not wait.
		Config.hosId = "9";
		open(HospitalNavigationActivity.class, new Intent());
		assertTrue(toast("没有找到该医院"));
		open(HospitalFloorActivity.class, new Intent().putExtra("build_id", "2"));
		assertTrue(toast("暂无楼层信息"));
		open(HospitalFloorActivity.class, new Intent().putExtra("build_id", "99"));
		assertTrue(toast("没有找到该楼栋"));
	}
}
