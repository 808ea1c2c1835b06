/*
 * Drives the triage screens under Robolectric and asserts on their list contents, toasts, the
 * extras each tap puts in the next Intent and the Config fields a tap sets. It covers the hub,
 * complaint search, the body map, the symptom and department lists and combined search. Helpers
 * build an Intent from key/value pairs, start the activity its component names, call settle() so
 * pending work finishes, and read a row by building its view from the list's adapter. Several
 * tests open the Intent a previous screen started, so a chain of screens is checked end to end.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TriageTest extends AppTest {
	/**
	 * Common tail of every body-part id the body-map test expects; each expected id is a distinct
	 * prefix plus this.
	 */
	private static final String IDS = "-11e4-b336-d4ae528c1f4c";

	/**
	 * Extras come as alternating key, value strings; an odd count makes intent() read past the
	 * array and throw ArrayIndexOutOfBoundsException.
	 */
	private static <T extends Activity> T open(Class<T> c, String... extras) {
		return open(intent(c, extras));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent i) {
		try {
			// The activity class comes from the Intent's component, so an Intent started by an
			// earlier screen can be replayed as it is; the cast is unchecked, so a type mismatch
			// only shows as a ClassCastException where the caller assigns the result.
			T a = Robolectric.buildActivity((Class<T>) Class.forName(name(i)), i).setup().visible().get();
			// Called after setup so that lists filled while the screen loads are in place before
			// the test reads them.
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			// Reachable only when the component names a class that cannot be loaded.
			throw new IllegalStateException(e);
		}
	}

	private static Intent intent(Class<?> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		// k steps by two, with extras[k] as the key and extras[k + 1] as its value; ("deptName",
		// "骨科", "deptId", "201") adds two extras.
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	private static View row(ListView lv, int pos, int id) {
		// Builds a fresh row from the adapter instead of reading a laid-out child, so any position
		// can be checked; a null convertView forces a new view on each call.
		return lv.getAdapter().getView(pos, null, lv).findViewById(id);
	}

	private static String text(ListView lv, int pos, int id) {
		return ((TextView) row(lv, pos, id)).getText().toString();
	}

	/** Taps a row; returns the screen it opens (after the stand-in answered), or null. */
	private static Intent tap(Activity a, ListView lv, int pos) {
		// Goes through the list's item-click path, so the activity's item listener runs as it
		// would for a real tap.
		shadowOf(lv).performItemClick(pos);
		settle();
		// Null when the tap starts nothing, as for a complaint row, which only fills the
		// department list.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String name(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void hubShowsItsPicturesAndOpensItsFiveScreens() {
		ActivityController<IntelligentGuideActivity> c = Robolectric.buildActivity(IntelligentGuideActivity.class).setup();
		IntelligentGuideActivity a = c.get();
		assertEquals(5, a.vp_picture.getAdapter().getCount());
		View[] tiles = { a.iv_ayyz, a.iv_ajbz, a.iv_fjyy, a.iv_rtdz, a.iv_zhcx };
		Class<?>[] opens = { HospitalListActivity.class, ComplaintListActivity.class, NearbyHospitalActivity.class,
				HumanGuidanceActivity.class, ComprehensiveQueryActivity.class };
		// Each tile must start the screen at the same index in opens; getNextStartedActivity
		// consumes the Intent, so each check sees only the Intent that tile started.
		for (int k = 0; k < tiles.length; k++) {
			tiles[k].performClick();
			assertEquals(opens[k].getName(), name(shadowOf(a).getNextStartedActivity()));
		}
		a.btn_back.performClick();
		assertTrue(a.isFinishing());
		c.destroy();
	}

	@Test
	public void complaintsFilterAndShowTheirDepartmentsWhichOpenTheirDoctors() {
		ComplaintListActivity a = open(ComplaintListActivity.class);
		assertEquals(7, a.lv_complaintlist.getAdapter().getCount());
		// Seven complaints in all; the filter 痛 keeps the four that contain it, with 胸痛 at
		// position 1.
		a.et_seacher.setText("痛");
		settle();
		assertEquals(4, a.lv_complaintlist.getAdapter().getCount());
		assertEquals("胸痛", text(a.lv_complaintlist, 1, R.id.tv_name));
		// Tapping a complaint opens nothing: it marks its own row (tv_isclick visible, the others
		// invisible) and loads its three departments into the second list.
		assertNull(tap(a, a.lv_complaintlist, 1));
		assertEquals(View.VISIBLE, row(a.lv_complaintlist, 1, R.id.tv_isclick).getVisibility());
		assertEquals(View.INVISIBLE, row(a.lv_complaintlist, 0, R.id.tv_isclick).getVisibility());
		assertEquals(3, a.lv_deptlist.getAdapter().getCount());
		assertEquals("呼吸内科", text(a.lv_deptlist, 2, R.id.tv_deptname));
		// A department row passes dept_id and dept_name to the doctor list and also sets
		// Config.hosId.
		Intent next = tap(a, a.lv_deptlist, 0);
		assertEquals(GHWHospitalDoctorListActivity.class.getName(), name(next));
		assertEquals("101", next.getStringExtra("dept_id"));
		assertEquals("心内科", next.getStringExtra("dept_name"));
		assertEquals("1", Config.hosId);

		// A term that no complaint contains leaves the list empty instead of keeping the earlier
		// results.
		a.et_seacher.setText("牙痛");
		settle();
		assertEquals(0, a.lv_complaintlist.getAdapter().getCount());
	}

	@Test
	public void hospitalsOfADepartmentOpenItsDoctorsAndADoctor() {
		ComplaintHospitalListActivity a = open(ComplaintHospitalListActivity.class, "deptName", "骨科", "deptId", "201");
		assertEquals("骨科", a.top_title.getText().toString());
		assertEquals(1, a.lv_complaint_hospital_list.getAdapter().getCount());
		// The single hospital row passes its own hosId along with the deptId it received, and
		// stores the hospital's name in Config.hosName.
		Intent next = tap(a, a.lv_complaint_hospital_list, 0);
		assertEquals("2", next.getStringExtra("hosId"));
		assertEquals("201", next.getStringExtra("deptId"));
		assertEquals("浦江中心医院", Config.hosName);

		// Replays the captured Intent, so the doctor list sees exactly the extras the hospital
		// list sent.
		ComplaintDoctorListActivity d = open(next);
		assertEquals(2, d.lv_doctorlist.getAdapter().getCount());
		assertEquals("杨帆", text(d.lv_doctorlist, 1, R.id.tv_doctor_name));
		Intent doctor = tap(d, d.lv_doctorlist, 0);
		assertEquals(DoctorInfoActivity.class.getName(), name(doctor));
		assertEquals("周强", doctor.getStringExtra("docName"));
		assertEquals("D2011", Config.doctor_Id);
	}

	@Test
	public void hospitalsAndDoctorsNeedTheirIds() {
		// The count is read first and must be unchanged at the end: an absent deptId and an empty
		// hosId both stop at a toast without any request.
		int served = server.served();
		open(ComplaintHospitalListActivity.class, "deptName", "骨科");
		assertEquals("科室ID为空", ShadowToast.getTextOfLatestToast());
		open(ComplaintDoctorListActivity.class, "hosId", "", "deptId", "201");
		assertEquals("医院id为空", ShadowToast.getTextOfLatestToast());
		assertEquals(served, server.served());
	}

	@Test
	public void bodyMapSendsThePartsOfTheChosenSexFrontAndBack() {
		HumanGuidanceActivity a = open(HumanGuidanceActivity.class);
		// Before a sex is chosen this spot sends one id; after btn_choose_man the same spot sends
		// another, so the ids depend on the chosen sex.
		a.iv_shengzhi.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("生殖系统", next.getStringExtra("buwei_name"));
		assertEquals("f58e1570-0344" + IDS, next.getStringExtra("buwei_id"));
		a.btn_choose_man.performClick();
		assertEquals(R.drawable.man_zhengmian, shadowOf(a.ll_people.getBackground()).getCreatedFromResId());
		a.iv_shengzhi.performClick();
		assertEquals("06409f2d-0345" + IDS, shadowOf(a).getNextStartedActivity().getStringExtra("buwei_id"));
		// btn_turn hides the front figure and shows the back one, whose parts have ids of their
		// own.
		a.btn_turn.performClick();
		assertEquals(View.GONE, a.ll_people.getVisibility());
		assertEquals(View.VISIBLE, a.ll_people_beimian.getVisibility());
		assertEquals(R.drawable.man_beimian, shadowOf(a.ll_people_beimian.getBackground()).getCreatedFromResId());
		a.iv_beibu.performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals("58d0ec52-0346" + IDS, next.getStringExtra("buwei_id"));
		a.btn_choose_woman.performClick();
		a.iv_tunbu.performClick();
		assertEquals("66013dea-0346" + IDS, shadowOf(a).getNextStartedActivity().getStringExtra("buwei_id"));

		// next still holds the back-part Intent from iv_beibu, saved before the later hip tap, so
		// the diagnosis list opens for 背部.
		DiagnosisListActivity d = open(next);
		assertEquals("背部", d.top_title.getText().toString());
		assertEquals("腰背痛", text(d.lv_diagnosislist, 0, R.id.tv_diagnosis_name));
		HumanGuidanceDeptListActivity h = open(tap(d, d.lv_diagnosislist, 0));
		assertEquals("腰背痛", h.top_title.getText().toString());
		assertEquals(2, h.lv_diagnosislist.getAdapter().getCount());
		assertEquals("西郊人民医院", text(h.lv_diagnosislist, 1, R.id.tv_hosname));
		// The second hospital row opens its department detail with dept_id 403 and sets
		// Config.hosId to 4.
		Intent dept = tap(h, h.lv_diagnosislist, 1);
		assertEquals(HospitalDeptInfoDetailActivity.class.getName(), name(dept));
		assertEquals("403", dept.getStringExtra("dept_id"));
		assertEquals("4", Config.hosId);
	}

	@Test
	public void aPartWithoutSymptomsOrASymptomWithoutDepartmentSaysSo() {
		// Each case must end in its own toast: a part with no symptoms, a missing departmentId,
		// and a departmentId with no departments.
		open(DiagnosisListActivity.class, "buwei_name", "肩部", "buwei_id", "none");
		assertEquals("暂无相关症状数据", ShadowToast.getTextOfLatestToast());
		open(HumanGuidanceDeptListActivity.class, "symptomeName", "肩痛");
		assertEquals("标准科室ID为空", ShadowToast.getTextOfLatestToast());
		open(HumanGuidanceDeptListActivity.class, "symptomeName", "肩痛", "departmentId", "none");
		assertEquals("暂无相关科室信息", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sets the text, then clicks tv_search, and lets the result arrive before the caller asserts.
	 */
	private static void search(ComprehensiveQueryActivity a, String text) {
		a.et_seacher.setText(text);
		a.tv_search.performClick();
		settle();
	}

	@Test
	public void combinedSearchOpensADoctorOrADepartment() {
		ComprehensiveQueryActivity a = open(ComprehensiveQueryActivity.class);
		search(a, "周");
		assertEquals("医生：周强", text(a.lv_searchlist, 0, R.id.tv_deptname));
		// A doctor result opens the doctor's info with deptId, stores doctor_Id in Config and
		// clears the search box.
		Intent doctor = tap(a, a.lv_searchlist, 0);
		assertEquals(DoctorInfoActivity.class.getName(), name(doctor));
		assertEquals("201", doctor.getStringExtra("deptId"));
		assertEquals("D2011", Config.doctor_Id);
		assertEquals("", a.et_seacher.getText().toString());

		search(a, "骨");
		assertEquals(1, a.lv_searchlist.getAdapter().getCount());
		assertEquals("浦江中心医院", text(a.lv_searchlist, 0, R.id.tv_hosname));
		// A term with no results only shows a toast; the list keeps the earlier 骨 result, which
		// the next tap opens as a department.
		search(a, "牙科");
		assertEquals("未查询到相对应的数据", ShadowToast.getTextOfLatestToast());
		Intent dept = tap(a, a.lv_searchlist, 0);
		assertEquals(HospitalDeptInfoDetailActivity.class.getName(), name(dept));
		assertEquals("201", dept.getStringExtra("dept_id"));
	}

	@Test
	public void anEmptySearchBoxAsksForText() {
		ComprehensiveQueryActivity a = open(ComprehensiveQueryActivity.class);
		// The count is taken after opening, so only the search is measured; text of spaces only
		// counts as empty and must not reach the server.
		int served = server.served();
		search(a, "  ");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(served, server.served());
	}
}
