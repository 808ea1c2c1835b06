/*
 * Robolectric tests for the department and doctor screens of a hospital chosen through
 * Config.hosId. The screens run through department list, department detail with duty schedule,
 * department card, doctor list with paging, and doctor detail with booking and favourites, each
 * opened from the intent the previous one started. Seeded server tables drive the expected names
 * and counts. Failures are forced by pointing the DataCache URL at the server's "/down" path and
 * restoring Config.url in a finally block, so later requests and tests use the working server.
 * Several screens pass state through static Config fields such as deptId, docName, doctor_Id and
 * regFee, which tests both set and check.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.utils.DataUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.selmeria.wdm.tools.DataCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DepartmentsDoctorsTest extends AppTest {

	/**
	 * Builds, shows and settles, so the first server answer is already in the adapters.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().visible().get();
		settle();
		return a;
	}

	/**
	 * Extras are key/value pairs given in turn; an odd count would make extras[k + 1] run past the
	 * array's end.
	 */
	private static Intent intent(Class<?> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a child view, so pos counts laid-out rows from the first one on screen, not adapter
	 * positions.
	 */
	private static String row(ListView lv, int pos, int id) {
		return text(lv.getChildAt(pos), id);
	}

	/** The row the list shows at pos, made by its adapter. */
	private static View shift(ListView lv, int pos) {
		// Asks the adapter for a fresh row, so it works for rows the list has not laid out.
		return lv.getAdapter().getView(pos, null, lv);
	}

	/**
	 * The doctor list's items are PhDoctorInfo objects; this gives the name the list sorted by.
	 */
	private static String doctor(ListView lv, int pos) {
		return ((PhDoctorInfo) lv.getAdapter().getItem(pos)).getDoctor_Name();
	}

	/**
	 * Returns null when the tap started nothing.
	 */
	private static Intent tap(Activity a, ListView lv, int pos) {
		shadowOf(lv).performItemClick(pos);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Consumes the next started intent and gives its class name, or null when nothing was started.
	 */
	private static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void departmentListTabsOpenDetailAndSearch() {
		Config.hosId = "1";
		HospitalDeptListActivity a = open(HospitalDeptListActivity.class, intent(HospitalDeptListActivity.class));
		assertEquals(2, a.lv_deptInfo.getAdapter().getCount());
		assertEquals("普外科", row(a.lv_deptInfo, 1, R.id.tv_deptname));
		// The featured tab loads its own list from the server, hence the settle before reading it.
		a.btn_featuredept.performClick();
		settle();
		assertEquals("消化内科", row(a.lv_deptInfo, 1, R.id.tv_deptname));
		Intent next = tap(a, a.lv_deptInfo, 1);
		assertEquals(HospitalDeptInfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("dept_id"));
		// A tap opens the detail and also stores the department in Config.deptId.
		assertEquals("102", Config.deptId);
		a.btn_commondept.performClick();
		settle();
		assertEquals("呼吸内科", row(a.lv_deptInfo, 0, R.id.tv_deptname));
		a.btn_searcher.performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearcherActivity.class.getName(), next.getComponent().getClassName());
		// Search opens in department mode.
		assertEquals("dept", next.getStringExtra("searcher_type"));

		// the featured tab's late answer does not replace the common list chosen again meanwhile
		HospitalDeptListActivity b = open(HospitalDeptListActivity.class, intent(HospitalDeptListActivity.class));
		// Both tabs are clicked before settling, so the featured answer arrives after the common
		// tab was chosen again. The list must still show the common departments, whose row 0 has
		// id 103.
		b.btn_featuredept.performClick();
		b.btn_commondept.performClick();
		settle();
		assertEquals("普外科", row(b.lv_deptInfo, 1, R.id.tv_deptname));
		assertEquals("103", tap(b, b.lv_deptInfo, 0).getStringExtra("dept_id"));
	}

	@Test
	public void departmentListNeedsKnownHospital() {
		// With no hospital set, the screen toasts instead of asking the server.
		open(HospitalDeptListActivity.class, intent(HospitalDeptListActivity.class));
		assertEquals("医院Id不能为空", ShadowToast.getTextOfLatestToast());
		Config.hosId = "9";
		// Hospital 9 has no departments: the adapter is set but empty.
		HospitalDeptListActivity a = open(HospitalDeptListActivity.class, intent(HospitalDeptListActivity.class));
		assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.lv_deptInfo.getAdapter().getCount());
	}

	@Test
	public void departmentDetailShowsIntroductionAndWeekSchedule() {
		Config.hosId = "1";
		Config.deptId = "101";
		// The first open's requests all fail; the URL is restored even if opening throws.
		DataCache.getCache(RuntimeEnvironment.getApplication()).setUrl(server.base() + "/down");
		HospitalDeptInfoDetailActivity failed;
		try {
			failed = open(HospitalDeptInfoDetailActivity.class, intent(HospitalDeptInfoDetailActivity.class, "dept_id", "101"));
		} finally {
			DataCache.getCache(RuntimeEnvironment.getApplication()).setUrl(Config.url);
		}
		// Without loaded details the doctor button has no department to pass on.
		failed.btn_doctor.performClick(); // the details never came: nothing to open
		assertNull(started(failed));
		HospitalDeptInfoDetailActivity a = open(HospitalDeptInfoDetailActivity.class,
				intent(HospitalDeptInfoDetailActivity.class, "dept_id", "101"));
		assertEquals("心内科", a.top_title.getText().toString());
		assertTrue(a.tvDeptIntroduce.getText().toString().startsWith("心内科：诊治冠心病"));
		a.ll_deptduty.performClick();
		assertEquals(View.VISIBLE, a.ll_deptduty_list.getVisibility());
		// The schedule tab hides the introduction's scroll view and shows the duty list.
		assertEquals(View.GONE, a.sv_deptinfo.getVisibility());
		assertEquals(5, a.lv_dutyinfo.getAdapter().getCount()); // all clinics, next 7 days
		View first = shift(a.lv_dutyinfo, 0);
		// The expected label is built with DataUtils.getNewDate("yyyy-MM-dd", 1) and the half-day,
		// so the test follows the current date.
		assertEquals(DataUtils.getNewDate("yyyy-MM-dd", 1) + " 上午", text(first, R.id.tv_text1));
		assertEquals("心内科专家门诊", text(first, R.id.tv_text2));
		assertEquals("心内科普通门诊", text(shift(a.lv_dutyinfo, 2), R.id.tv_text2));
		a.btn_doctor.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GHWHospitalDoctorListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("dept_id"));
		assertEquals("心内科", next.getStringExtra("dept_name"));
	}

	@Test
	public void departmentDetailWithoutDepartment() {
		Config.hosId = "1";
		open(HospitalDeptInfoDetailActivity.class, intent(HospitalDeptInfoDetailActivity.class));
		// A missing dept_id gives two toasts. showedToast finds the first, and the latest is the
		// server's refusal.
		assertTrue(ShadowToast.showedToast("科室Id为空"));
		assertEquals("请选择医生或科室", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void departmentCardTabsAndDoctors() {
		Config.hosId = "1";
		DepCityActivity a = open(DepCityActivity.class, intent(DepCityActivity.class, "dep_id", "101", "hos_name", "东方第一医院"));
		assertEquals("心内科", text(a.getWindow().getDecorView(), R.id.top_title));
		assertEquals("东方第一医院", text(a.getWindow().getDecorView(), R.id.dep_city_hos));
		assertTrue(text(a.getWindow().getDecorView(), R.id.dep_city_ins).startsWith("心内科："));
		ViewAnimator tabs = a.findViewById(R.id.contanct_ll_changeId);
		assertEquals(0, tabs.getDisplayedChild());
		// The right tab moves the ViewAnimator to child 1, the doctor card with name and phone.
		a.findViewById(R.id.dep_city_ll_right).performClick();
		assertEquals(1, tabs.getDisplayedChild());
		assertEquals("陈明", text(tabs, R.id.dep_city_name));
		assertEquals("021-58750001-101", text(tabs, R.id.dep_city_tel));
		a.findViewById(R.id.btn_right).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("101", next.getStringExtra("dept_id"));
		// PhDoctorActivity takes the department from the dept_id extra.
		PhDoctorActivity d = open(PhDoctorActivity.class, next); // Config.deptId still unset
		assertEquals(2, d.sortListView.getAdapter().getCount());
		assertEquals("陈明", doctor(d.sortListView, 0));

		// For unknown department 999, nothing loads and btn_right starts no screen.
		a = open(DepCityActivity.class, intent(DepCityActivity.class, "dep_id", "999"));
		a.findViewById(R.id.btn_right).performClick();
		assertNull(started(a));
	}

	@Test
	public void doctorListPagesSortsByPinyinAndOpensDoctor() {
		Config.hosId = "1";
		// Ten copies of doctor 1011 with ids 190 to 199 and names 叶一 to 叶十 bring the hospital to
		// 18 doctors, more than one page of 15.
		for (int i = 0; i < 10; i++) { // 18 doctors in the hospital
			JsonObject d = server.first("doctors", "id", "1011").deepCopy();
			d.addProperty("id", "19" + i);
			d.addProperty("doctor_Name", "叶" + "一二三四五六七八九十".charAt(i));
			server.table("doctors").add(d);
		}
		PhDoctorActivity a = open(PhDoctorActivity.class, intent(PhDoctorActivity.class));
		ListView lv = a.sortListView;
		assertEquals(15, lv.getAdapter().getCount());
		// Names are ordered by pinyin, not by id.
		String[] sorted = { "陈明", "黄伟", "李文", "刘洋", "林涛", "孙磊", "叶一" };
		for (int i = 0; i < sorted.length; i++) {
			assertEquals(sorted[i], doctor(lv, i));
		}
		assertEquals("赵静", doctor(lv, 14));
		// The private AbsListView field holds the paging listener, so scrolling can be simulated
		// without layout.
		OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
		DataCache.getCache(a).setUrl(server.base() + "/down"); // the next page fails once
		try {
			// First 10 plus 5 visible equals the total of 15, so the last row is visible. The
			// following idle state asks for the next page.
			scroll.onScroll(lv, 10, 5, 15);
			scroll.onScrollStateChanged(lv, OnScrollListener.SCROLL_STATE_IDLE);
			settle();
		} finally {
			DataCache.getCache(a).setUrl(Config.url);
		}
		// The failed page adds nothing, and a later scroll may try again.
		assertEquals(15, lv.getAdapter().getCount());
		scroll.onScroll(lv, 10, 5, 15);
		scroll.onScrollStateChanged(lv, OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		// The retry loads the remaining 3 doctors: 15 plus 3.
		assertEquals(18, lv.getAdapter().getCount());
		assertEquals("叶八", doctor(lv, 15));
		// At the end of all 18, an idle scroll only toasts and sends no request.
		scroll.onScroll(lv, 13, 5, 18);
		scroll.onScrollStateChanged(lv, OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());

		// Tapping a doctor opens the detail and copies his name and number into Config.
		Intent next = tap(a, lv, 1);
		assertEquals(DoctorInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("呼吸内科", next.getStringExtra("deptName"));
		assertEquals("黄伟", Config.docName);
		assertEquals("D1032", Config.doctor_Id);
		a.findViewById(R.id.btn_searcher).performClick();
		assertNull(shadowOf(a).getNextStartedActivity().getStringExtra("isProDoc")); // not an expert list
	}

	@Test
	public void doctorDetailScheduleBookingAndFavourite() {
		logIn("2");
		Config.hosId = "1";
		Config.hosName = "东方第一医院";
		PhDoctorActivity list = open(PhDoctorActivity.class, intent(PhDoctorActivity.class));
		// The detail is opened from the very intent the list tap produced.
		DoctorInfoActivity a = open(DoctorInfoActivity.class, tap(list, list.sortListView, 0));
		assertEquals("陈明", a.tv_doctor_name.getText().toString());
		assertEquals("主任医师", a.tv_doctor_duties.getText().toString());
		assertEquals("东方第一医院-心内科", a.tv_doctor_their_hospital.getText().toString());
		assertEquals("诊治冠心病、高血压、心律失常等心血管疾病", a.tv_doctor_specialties.getText().toString());
		assertEquals("心内科主任医师，从事心内科临床工作多年。", a.tv_personal_profile.getText().toString());
		assertEquals(4.5f, a.ratingbar_doctorinfo.getRating(), 0);
		// The photo loads in the background; await polls until it shows.
		assertTrue(await(() -> a.iv_doctor_headimg.getDrawable() != null)); // the photo from the server

		a.bt_zuozhen_time.performClick();
		assertEquals(View.VISIBLE, a.sv_zuozhen_time.getVisibility());
		// He has 4 shifts in the next 14 days.
		assertEquals(4, a.lv_dutyinfo.getAdapter().getCount()); // his shifts, next 14 days
		View full = shift(a.lv_dutyinfo, 1);
		assertEquals("约满", text(full, R.id.tv_appointment));
		// A fully booked shift's button starts nothing.
		full.findViewById(R.id.tv_appointment).performClick();
		assertNull(started(a));
		View free = shift(a.lv_dutyinfo, 0);
		assertEquals("号源:12", text(free, R.id.tv_text3));
		free.findViewById(R.id.tv_appointment).performClick();
		// A free shift opens booking with its schedule id, date, department, half-day and doctor,
		// and stores the fee in Config.regFee.
		Intent book = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfimAppointmentActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("5001", book.getStringExtra("scid"));
		assertEquals(DataUtils.getNewDate("yyyy-MM-dd", 1), book.getStringExtra("duty_date"));
		assertEquals("心内科", book.getStringExtra("deptl2"));
		assertEquals("上午", book.getStringExtra("daySection"));
		assertEquals("D1011", book.getStringExtra("serviceExpertId"));
		assertEquals("25.00", Config.regFee);

		a.bt_collecting.performClick();
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The first tap adds the favourite; a second tap on a favourite asks before removing it.
		assertEquals(2, server.where("favourites", "favorateId", "1011").size()); // user 1's and now user 2's
		a.bt_collecting.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已收藏该医生,确定要取消收藏?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.where("favourites", "userId", "2").size());
		// The removal also updates the favourite list cached in Config.phUsers, not only the
		// server.
		assertEquals(1, Config.phUsers.getFavorateList().size());
	}

	@Test
	public void doctorDetailLoggedOutAsksToLogIn() {
		Config.hosId = "1";
		// The doctor is chosen through Config directly, with no list, and no user is logged in.
		Config.doctorId = "1011";
		Config.doctor_Id = "D1011";
		DoctorInfoActivity a = open(DoctorInfoActivity.class, intent(DoctorInfoActivity.class));
		a.bt_collecting.performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录", shadowOf(login).getTitle().toString());
		// Confirming the login prompt opens LoginActivity.
		login.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), started(a));
		// Booking while logged out also goes to login.
		shift(a.lv_dutyinfo, 0).findViewById(R.id.tv_appointment).performClick();
		assertEquals(LoginActivity.class.getName(), started(a));
		// The favourites table keeps its seeded 4 rows.
		assertEquals(4, server.table("favourites").size());

		Config.doctor_Id = null; // no doctor number: the server refuses the schedule
		open(DoctorInfoActivity.class, intent(DoctorInfoActivity.class));
		assertEquals("请选择医生或科室", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteDoctorOpensWithHisName() {
		logIn("1");
		// The stale Config.docName must not replace the favourite's own name on the detail.
		Config.docName = "李文"; // the doctor seen before
		MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().visible().get();
		settle();
		assertEquals("陈明", row(a.lv_doc_collect, 0, R.id.tv_doctor_name));
		DoctorInfoActivity d = open(DoctorInfoActivity.class, tap(a, a.lv_doc_collect, 0));
		assertEquals("陈明", d.tv_doctor_name.getText().toString());
		// The detail then loads his schedule: the same 4 shifts as
		// doctorDetailScheduleBookingAndFavourite.
		assertEquals(4, d.lv_dutyinfo.getAdapter().getCount());
	}
}
