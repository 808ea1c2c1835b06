/*
 * Tests of the hospital screens: the hospital list, search for hospitals, departments and doctors,
 * the hospital home with its picture pager, tiles and favourite button, the detail page with
 * folding introductions, and the favourites list. Helpers build intents from name/value pairs,
 * open a screen and call settle(), read text from an on-screen row, and click a row to get the
 * intent it started. Tests set Config.hosId or Config.deptId before a screen opens. They also
 * check that tapping a row writes Config.hosId or Config.doctorId. Favourite tests compare the
 * server's favourites table with the logged-in PhUser's own list.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;



import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HospitalsTest extends AppTest {

	/**
	 * Builds, shows and settles an activity of any class from the given intent, so one helper
	 * serves every screen here.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().visible().get();
		settle();
		return a;
	}

	/**
	 * Extras come in pairs: an even index is the name and the next one is the value. For example,
	 * intent(c, "searcher_type", "hospital") adds one extra. An odd count throws
	 * ArrayIndexOutOfBoundsException on the last name.
	 */
	private static Intent intent(Class<?> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	/**
	 * Reads from the list's laid-out child views, so pos counts from the first visible row and the
	 * list must already be laid out, unlike an adapter position.
	 */
	private static String row(ListView lv, int pos, int id) {
		return ((TextView) lv.getChildAt(pos).findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, and returns null if the click started
	 * nothing.
	 */
	private static Intent tap(Activity a, ListView lv, int pos) {
		shadowOf(lv).performItemClick(pos);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Types the query, presses submit and settles before the caller checks the results.
	 */
	private static void search(SearcherActivity a, String text) {
		a.et_searcher.setText(text);
		a.btn_submit.performClick();
		settle();
	}

	@Test
	public void listShowsAllHospitalsAndOpensOne() {
		HospitalListActivity a = open(HospitalListActivity.class, intent(HospitalListActivity.class));
		// Four hospitals are listed. Tapping row 1 opens the hospital home with its name and
		// latitude and also sets Config.hosId to that hospital's id, "2".
		assertEquals(4, a.lv_hospitallist.getAdapter().getCount());
		assertEquals("浦江中心医院", row(a.lv_hospitallist, 1, R.id.tv_hosp_name));
		assertEquals("三级乙等", row(a.lv_hospitallist, 1, R.id.tv_hosp_level));
		Intent next = tap(a, a.lv_hospitallist, 1);
		assertEquals(HospitalMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("浦江中心医院", next.getStringExtra("hospName"));
		assertEquals(31.23, next.getDoubleExtra("hospLat", 0), 1e-9);
		assertEquals("2", Config.hosId);

		// a row recycled for a hospital without an icon shows none
		server.first("hospitals", "id", "4").remove("icon");
		a = open(HospitalListActivity.class, intent(HospitalListActivity.class));
		// Row 0 is built through the adapter and the test waits until its icon has loaded. Row 3
		// is then built reusing that same view, and the shared ImageView must come back empty, so
		// the previous hospital's icon does not stay on a row that has none.
		View recycled = a.lv_hospitallist.getAdapter().getView(0, null, a.lv_hospitallist);
		ImageView icon = recycled.findViewById(R.id.iv_hosp_Icon);
		assertTrue(await(() -> icon.getDrawable() != null));
		a.lv_hospitallist.getAdapter().getView(3, recycled, a.lv_hospitallist);
		assertNull(icon.getDrawable());
	}

	@Test
	public void listFromBookingReturnsHospital() {
		// With the from_order extra the list works as a picker: tapping row 2 sets result code 1
		// with hos_id "3" and finishes, and does not open the hospital home.
		HospitalListActivity a = open(HospitalListActivity.class, intent(HospitalListActivity.class, "from_order", "from_order"));
		shadowOf(a.lv_hospitallist).performItemClick(2);
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("3", shadowOf(a).getResultIntent().getStringExtra("hos_id"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchHospitalsByName() {
		SearcherActivity a = open(SearcherActivity.class, intent(SearcherActivity.class, "searcher_type", "hospital"));
		// A name that matches nothing gives the 数据为空 toast; 儿童 matches exactly one hospital, and
		// tapping it sets Config.hosId to "3".
		search(a, "牙科医院");
		assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
		search(a, "儿童");
		assertEquals(1, a.lv_searcher.getAdapter().getCount());
		Intent next = tap(a, a.lv_searcher, 0);
		assertEquals(HospitalMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("滨江儿童医院", next.getStringExtra("hospName"));
		assertEquals("3", Config.hosId);

		// A fresh search screen given an empty query finishes itself.
		a = open(SearcherActivity.class, intent(SearcherActivity.class, "searcher_type", "hospital"));
		search(a, "");
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchFromBookingSendsHospitalBack() {
		// With from_where set to from_order_hospital, the chosen hospital is reported by a
		// broadcast with action searcher_hospital and its id in hos_id.
		SearcherActivity a = open(SearcherActivity.class,
				intent(SearcherActivity.class, "searcher_type", "hospital", "from_where", "from_order_hospital"));
		search(a, "浦江");
		shadowOf(a.lv_searcher).performItemClick(0);
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("searcher_hospital", sent.getAction());
		assertEquals("2", sent.getStringExtra("hos_id"));
	}

	@Test
	public void searchDepartmentsAndDoctorsOfHospital() {
		// Config.hosId is set before the department search screen opens; the query 科 then lists 3
		// departments.
		Config.hosId = "1";
		SearcherActivity a = open(SearcherActivity.class, intent(SearcherActivity.class, "searcher_type", "dept"));
		search(a, "科");
		assertEquals(3, a.lv_searcher.getAdapter().getCount()); // 普外科 takes no bookings
		assertEquals("消化内科", row(a.lv_searcher, 1, R.id.tv_deptname));
		// Tapping department row 1 opens its detail screen with dept_id "102".
		Intent next = tap(a, a.lv_searcher, 1);
		assertEquals(HospitalDeptInfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("dept_id"));

		// Config.deptId is emptied before the doctor search. One doctor matches 陈, and tapping him
		// puts his id in Config.doctorId and his name in the docName extra.
		Config.deptId = "";
		a = open(SearcherActivity.class, intent(SearcherActivity.class, "searcher_type", "doctor"));
		search(a, "陈");
		assertEquals(1, a.lv_searcher.getAdapter().getCount());
		assertEquals("主任医师", row(a.lv_searcher, 0, R.id.tv_doctor_duties));
		next = tap(a, a.lv_searcher, 0);
		assertEquals(DoctorInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("陈明", next.getStringExtra("docName"));
		assertEquals("1011", Config.doctorId);
	}

	@Test
	public void hospitalHomeShowsPicturesAndOpensTiles() {
		Config.hosId = "1";
		// Kept as an ActivityController so the test can destroy the activity at the end.
		ActivityController<HospitalMainActivity> c = Robolectric.buildActivity(HospitalMainActivity.class,
				intent(HospitalMainActivity.class, "hospName", "东方第一医院")).setup().visible();
		settle();
		HospitalMainActivity a = c.get();
		assertEquals("东方第一医院", a.top_title.getText().toString());
		assertEquals(2, a.vp_picture.getAdapter().getCount());
		assertEquals("东方第一医院门诊大楼", a.tv_pic.getText().toString());
		// tiles and screens are parallel arrays: tile i must start screens[i], and two tiles both
		// start PhDoctorActivity. Each getNextStartedActivity call removes the intent it reads, so
		// each pass sees only the screen its own click started.
		View[] tiles = { a.ll_yydh, a.ll_kscx, a.ll_yscx, a.ll_shzj, a.ll_yyzb, a.ll_hzcx, a.ll_qbgd };
		Class<?>[] screens = { HospitalDetailActivity.class, HospitalDeptListActivity.class, PhDoctorActivity.class,
				PhDoctorActivity.class, PoiSearchActivity.class, MyHBVFActivity.class, ReportListActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			tiles[i].performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		c.destroy();
	}

	@Test
	public void favouriteAndUnfavouriteHospital() {
		// User 2 already has one favourite on the server, so favouriting hospital 1 makes 2 both
		// in the favourites table and in the PhUser's list.
		PhUser u = logIn("2");
		Config.hosId = "1";
		ActivityController<HospitalMainActivity> c = Robolectric.buildActivity(HospitalMainActivity.class,
				intent(HospitalMainActivity.class, "hospName", "东方第一医院")).setup().visible();
		settle();
		c.get().btn_right.performClick();
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.where("favourites", "userId", "2").size());
		assertEquals(2, u.getFavorateList().size());

		c.get().btn_right.performClick();
		// Tapping the button on a hospital already favourited asks for confirmation first; the
		// neutral button confirms, and both counts return to 1.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已收藏该医院,确定要取消收藏?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.where("favourites", "userId", "2").size());
		assertEquals(1, u.getFavorateList().size());

		// another user's favourite does not carry over when he logs out and this one logs in
		logIn("1");
		// Between the log-ins the screen goes through pause and resume. The next tap then adds a
		// favourite for user 2 (back to 2) and leaves user 1's 3 untouched, so user 1's favourite
		// state is not used for user 2.
		c.pause().resume();
		logIn("2");
		c.pause().resume();
		c.get().btn_right.performClick();
		settle();
		assertEquals(2, server.where("favourites", "userId", "2").size());
		assertEquals(3, server.where("favourites", "userId", "1").size());
		c.destroy();
	}

	@Test
	public void favouriteWhenLoggedOutAsksToLogIn() {
		Config.hosId = "1";
		ActivityController<HospitalMainActivity> c = Robolectric.buildActivity(HospitalMainActivity.class,
				intent(HospitalMainActivity.class, "hospName", "东方第一医院")).setup().visible();
		settle();
		c.get().btn_right.performClick();
		// With nobody logged in, the button shows a 请登录 dialog. Its neutral button starts
		// LoginActivity, and the favourites table keeps its 4 rows.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录", shadowOf(login).getTitle().toString());
		login.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, server.table("favourites").size());
		c.destroy();
	}

	@Test
	public void detailsShowHospitalAndFoldIntroductions() {
		Config.hosId = "1";
		HospitalDetailActivity a = open(HospitalDetailActivity.class, intent(HospitalDetailActivity.class));
		assertEquals("东方第一医院", a.hospital_name.getText().toString());
		assertEquals("021-58750002", a.hosp_tel2.getText().toString());
		// The introduction keeps the line break between paragraphs, and the English introduction
		// ends with a line holding the hospital's link.
		assertTrue(a.hosp_Introduce.getText().toString().contains("医院。\n医院以"));
		assertTrue(a.hosp_Introduce_eng.getText().toString().endsWith("\nhttp://localhost/hospital1"));
		// Expanding the English introduction reveals the hidden part; iv_hide folds it again,
		// hiding both that part and itself and bringing back the expand button.
		a.btn_more_introduce_eng.performClick();
		assertEquals(View.VISIBLE, a.btn_more_introduce_eng_hide.getVisibility());
		a.iv_hide.performClick();
		assertEquals(View.VISIBLE, a.btn_more_introduce_eng.getVisibility());
		assertEquals(View.GONE, a.btn_more_introduce_eng_hide.getVisibility());
		assertEquals(View.GONE, a.iv_hide.getVisibility());

		// The navigation tile passes the hospital's longitude, and the in-hospital tile passes the
		// first picture's path as pic1.
		a.hd_ll_navigation.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(121.526, next.getDoubleExtra("geoLng", 0), 1e-9);
		a.hd_ll_yuannei.performClick();
		assertEquals("/pictures/hospital1-1.png", shadowOf(a).getNextStartedActivity().getStringExtra("pic1"));

		Config.hosId = "4"; // no English introduction, address or bus route
		// Hospital 4 also loses its address and bus route. With no English introduction, its
		// expand button is GONE, while the Chinese one stays visible.
		server.first("hospitals", "id", "4").remove("hospAdd");
		server.first("hospitals", "id", "4").remove("busRd");
		a = open(HospitalDetailActivity.class, intent(HospitalDetailActivity.class));
		assertEquals(View.GONE, a.btn_more_introduce_eng.getVisibility());
		assertEquals(View.VISIBLE, a.btn_more_introduce.getVisibility());
	}

	@Test
	public void favouriteHospitalsListOpensHospital() {
		logIn("1");
		// The favourites screen opens on doctors (1 row); btn_hospital switches it to the
		// hospitals list (2 rows).
		ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup().visible();
		settle();
		c.pause().stop().start().resume(); // back to the screen: asks again, no duplicate rows
		settle();
		MyCollectActivity a = c.get();
		assertEquals(1, a.lv_doc_collect.getAdapter().getCount());
		a.btn_hospital.performClick();
		settle();
		assertEquals(2, a.lv_hos_collect.getAdapter().getCount());
		String name = row(a.lv_hos_collect, 1, R.id.tv_hosp_name);
		// The tap sends the row's name as hospName and stores the hospital's id in Config.hosId.
		// The test checks the id by looking it up on the server and matching the name.
		Intent next = tap(a, a.lv_hos_collect, 1);
		assertEquals(HospitalMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(name, next.getStringExtra("hospName"));
		assertEquals(name, server.first("hospitals", "id", Config.hosId).get("hospName").getAsString());
	}
}
