/*
 * Walks booking, cancelling and reviewing through the app's screens against the test server.
 * Helpers open a screen and settle its first requests, click or tap a view and return the activity
 * it started, and build an adapter row to reach per-row buttons. They also read schedule places
 * straight from the server, so a test can check that booking takes a place and cancelling returns
 * it. Hospital choice goes through the list screen, and its result is handed back as Android
 * would.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.view.SelectPicPopupWindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTest {

	/**
	 * Settles after setup, so the screen's opening requests have been answered before the test
	 * reads it.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().visible().get();
		settle();
		return a;
	}

	/**
	 * Extras come as name, value pairs; an odd count throws on the missing value.
	 */
	private static Intent intent(Class<?> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	/** Clicks the view and returns the screen it started, if any. */
	private static Intent click(Activity a, View v) {
		v.performClick();
		settle();
		// Null when the click started nothing; each call consumes the recorded intent.
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent tap(Activity a, ListView lv, int pos) {
		shadowOf(lv).performItemClick(pos);
		settle();
		return shadowOf(a).getNextStartedActivity();
	}

	private static View row(ListView lv, int pos) {
		// Builds a fresh row from the adapter with no recycled view, so its buttons act for that
		// position.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the picker dialog of the view and chooses the item. */
	private static void choose(View v, int item) {
		v.performClick();
		// Clicking the view opens a list dialog; item is the zero-based choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String places(String scid) {
		// The shift's remaining places, as text, as the server stores them.
		return server.first("schedules", "scid", scid).get("regTotal").getAsString();
	}

	private static String day(int days) {
		// Today plus the given number of days, in the form the screens show.
		return DataUtils.getNewDate("yyyy-MM-dd", days);
	}

	/** Picks the hospital of that row through the hospital list, as the booking entry asks. */
	private static void chooseHospital(GHWOrderRegisterActivity entry, int pos) {
		// The entry screen starts the hospital list, which is then opened from that same intent.
		Intent pick = click(entry, entry.findViewById(R.id.ghw_ll_choose_hos));
		HospitalListActivity list = open(HospitalListActivity.class, pick);
		shadowOf(list.lv_hospitallist).performItemClick(pos);
		// Passes the list's result code and data back to the entry screen, as returning from it
		// would.
		shadowOf(entry).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	@Test
	public void booksAShiftThroughTheScreens() {
		// User 1 is logged in so that the entry screen allows booking.
		logIn("1");
		GHWOrderRegisterActivity entry = open(GHWOrderRegisterActivity.class, null);
		chooseHospital(entry, 0);
		assertEquals("东方第一医院", text(entry.getWindow().getDecorView(), R.id.ghw_tv_choose_hos));
		Intent next = click(entry, entry.findViewById(R.id.ghw_btn_order_guahao));
		// The default booking type travels on as orderType 1.
		assertEquals("1", next.getStringExtra("orderType"));
		GHWHospitalDeptListActivity depts = open(GHWHospitalDeptListActivity.class, next);
		// Requests the featured departments; the first row is then tapped.
		depts.btn_featuredept.performClick();
		settle();
		GHWHospitalDoctorListActivity doctors = open(GHWHospitalDoctorListActivity.class, tap(depts, depts.lv_deptInfo, 0));
		assertEquals(2, doctors.sortListView.getAdapter().getCount()); // 陈明, 李文
		((EditText) doctors.findViewById(R.id.filter_edit)).setText("li");
		// After the pinyin filter is typed, row 0 is the doctor it matches.
		DoctorInfoActivity doctor = open(DoctorInfoActivity.class, tap(doctors, doctors.sortListView, 0));
		assertEquals("李文", doctor.tv_doctor_name.getText().toString());
		// The appointment button of the first duty row opens the confirmation.
		ConfimAppointmentActivity c = open(ConfimAppointmentActivity.class,
				click(doctor, row(doctor.lv_dutyinfo, 0).findViewById(R.id.tv_appointment)));
		assertEquals("东方第一医院", c.tv_hospital_name.getText().toString());
		assertEquals("心内科", c.tv_department_name.getText().toString());
		assertEquals("张伟", c.tv_user_name.getText().toString());
		assertEquals("13:30-14:30", c.tv_visit_time.getText().toString());
		assertEquals(View.VISIBLE, c.ll_yygh_fz.getVisibility());
		assertEquals("卡类型", c.ll_yygh_cz_card_type_title.getText().toString());

		// A common patient picked from the list replaces the logged-in user on the confirmation
		// screen.
		CommonlyPatientListActivity patients = open(CommonlyPatientListActivity.class, click(c, c.tv_common_contact));
		tap(patients, patients.lvContactList, 2);
		assertEquals("陈秀英", c.tv_user_name.getText().toString());
		assertEquals("女", c.tv_user_sex.getText().toString());
		// The second slot is chosen; the order later shows its end time, 14:30.
		choose(c.tv_visit_time, 1);
		choose(c.tv_fuzhenlist, 0);
		// A successful submit shows a dialog whose positive button opens the order list.
		c.bt_submit.performClick();
		settle();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("预约成功", shadowOf(done).getTitle().toString());
		QueryAppointmentActivity list = open(QueryAppointmentActivity.class, click(c, done.getButton(AlertDialog.BUTTON_POSITIVE)));
		// Row 0 is the new order, two days ahead, with the doctor's name in the department column.
		View order = row(list.lv_appointment, 0);
		assertEquals("陈秀英", text(order, R.id.tv_patient_name));
		assertEquals("李文", text(order, R.id.tv_dept_name));
		assertEquals(day(2) + " 14:30:00", text(order, R.id.tv_visit_time));
		// Booking leaves shift 5002 with 7 places on the server.
		assertEquals("7", places("5002"));
	}

	@Test
	public void cancelsABookedVisitAndFreesItsPlace() {
		logIn("1");
		server.first("orders", "id", "1").addProperty("timeSection", "全天"); // a slot without "-"
		// order_status 1 opens the list of orders still awaiting a visit, here a single one.
		QueryAppointmentActivity a = open(QueryAppointmentActivity.class, intent(QueryAppointmentActivity.class, "order_status", "1"));
		assertEquals(1, a.lv_visit.getAdapter().getCount());
		// The cancel icon of that row is visible for an awaiting order.
		View cancel = row(a.lv_visit, 0).findViewById(R.id.iv_appointment_operation);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		settle();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消成功", shadowOf(done).getTitle().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(View.VISIBLE, a.rl_ishave_rewords.getVisibility()); // nothing awaits a visit now
		// The all-records tab shows the same order with the cancelled state icon.
		a.bt_all_records.performClick();
		ImageView state = row(a.lv_appointment, 0).findViewById(R.id.iv_appointment_state);
		assertEquals(R.drawable.appointment_canceled, shadowOf(state.getDrawable()).getCreatedFromResId());
		// Cancelling gives the place back, leaving shift 5001 at 13.
		assertEquals("13", places("5001"));
	}

	@Test
	public void cancelWindowStaysUntilTheResultIsConfirmed() {
		logIn("1");
		// The popup is itself an activity, opened with the order to cancel.
		SelectPicPopupWindow w = open(SelectPicPopupWindow.class, intent(SelectPicPopupWindow.class, "orderId", "YY0001"));
		w.findViewById(R.id.tv_cancle_appointment).performClick();
		// It stays open while the cancel request runs, finishes only after the result dialog is
		// confirmed, and then opens the order list.
		assertFalse(w.isFinishing());
		settle();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消成功", shadowOf(done).getTitle().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(w.isFinishing());
		assertEquals(QueryAppointmentActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13", places("5001"));
	}

	@Test
	public void reviewsAVisitedOrder() {
		logIn("1");
		// order_status 2 opens the review tab, which lists the one visited order.
		QueryAppointmentActivity a = open(QueryAppointmentActivity.class, intent(QueryAppointmentActivity.class, "order_status", "2"));
		assertEquals(1, a.lv_asses.getAdapter().getCount());
		PatientAssessDoctorActivity r = open(PatientAssessDoctorActivity.class, tap(a, a.lv_asses, 0));
		assertEquals("张伟", r.tv_patient_name.getText().toString());
		// docScore 5 on the server matches this effect rating.
		r.ratingbar_effects.setRating(5);
		r.ratingbar_service.setRating(3.5f);
		r.et_assess_content.setText("耐心细致");
		r.tv_post_message.performClick();
		settle();
		assertEquals("提交评价成功", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());
		assertEquals(5, server.first("scores", "orderId", "2").get("docScore").getAsInt());
		assertEquals("D1021", server.first("scores", "orderId", "2").get("docId").getAsString());
		// Reopening shows the empty placeholder, since no order is left to review.
		a = open(QueryAppointmentActivity.class, intent(QueryAppointmentActivity.class, "order_status", "2"));
		assertEquals(View.VISIBLE, a.rl_ishave_rewords.getVisibility());

		// back on a review tab that showed a row, when no orders come back at all
		server.first("orders", "id", "2").addProperty("seeFlag", "0");
		// A controller is kept so the same activity can be cycled through its lifecycle.
		ActivityController<QueryAppointmentActivity> c = Robolectric.buildActivity(QueryAppointmentActivity.class,
				intent(QueryAppointmentActivity.class, "order_status", "2")).setup();
		settle();
		// After seeFlag is set back to 0, the tab shows the row again.
		assertEquals(View.VISIBLE, c.get().lv_asses.getVisibility());
		// From here the order query comes back empty.
		server.db.add("orders", new JsonArray());
		// Stopping and restarting makes the screen query again; the list must then hide and the
		// placeholder show.
		c.pause().stop().restart().start().resume();
		settle();
		assertEquals(View.GONE, c.get().lv_asses.getVisibility());
		assertEquals(View.VISIBLE, c.get().rl_ishave_rewords.getVisibility());
	}

	@Test
	public void entryNeedsLoginAndHospitalAndKeepsOneBookingType() {
		// Not logged in: the book button opens the login screen.
		GHWOrderRegisterActivity a = open(GHWOrderRegisterActivity.class, null);
		View book = a.findViewById(R.id.ghw_btn_order_guahao);
		assertEquals(LoginActivity.class.getName(), click(a, book).getComponent().getClassName());
		logIn("1");
		// Logged in without a hospital: nothing starts, and a toast asks for one.
		assertNull(click(a, book));
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
		chooseHospital(a, 1);
		// Clicking jcyy, then mzyy, then jcyy again must leave only jcyy selected, so mzyy's mark
		// is hidden and orderType becomes 2.
		for (int id : new int[] { R.id.ll_jcyy, R.id.ll_mzyy, R.id.ll_jcyy }) {
			a.findViewById(id).performClick();
		}
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_mzyy).getVisibility());
		assertEquals("2", click(a, book).getStringExtra("orderType"));
		assertEquals("2", Config.hosId);
	}

	@Test
	public void fullShiftsCannotBeBooked() {
		// User 2 and hospital 1 are set directly, skipping the entry screen.
		logIn("2");
		Config.hosId = "1";
		// With shifts 5002 and 5005 set to no places, department 101 lists one doctor and
		// department 103 none.
		server.first("schedules", "scid", "5002").addProperty("regTotal", "0");
		server.first("schedules", "scid", "5005").addProperty("regTotal", "0");
		GHWHospitalDoctorListActivity doctors = open(GHWHospitalDoctorListActivity.class,
				intent(GHWHospitalDoctorListActivity.class, "dept_id", "101", "dept_name", "心内科", "orderType", "1"));
		assertEquals(1, doctors.sortListView.getAdapter().getCount());
		assertEquals("陈明", ((PhDoctorInfo) doctors.sortListView.getAdapter().getItem(0)).getDoctor_Name());
		open(GHWHospitalDoctorListActivity.class, intent(GHWHospitalDoctorListActivity.class, "dept_id", "103", "dept_name", "呼吸内科", "orderType", "1"));
		assertEquals("查无数据", ShadowToast.getTextOfLatestToast());

		// Opened straight on shift 5004 for the afternoon, four days ahead.
		ConfimAppointmentActivity c = open(ConfimAppointmentActivity.class,
				intent(ConfimAppointmentActivity.class, "scid", "5004", "duty_date", day(4), "daySection", "下午"));
		assertEquals("暂无号源", c.tv_visit_time.getText().toString());
		// performClick still runs the listener of a non-clickable button, so the screen's own
		// full-shift check answers.
		assertFalse(c.bt_submit.isClickable());
		choose(c.tv_fuzhenlist, 0);
		c.bt_submit.performClick();
		settle();
		assertEquals("该时段号源已满，请选择其他时段", ShadowToast.getTextOfLatestToast());
		// No order reaches the server for the full shift.
		assertEquals(0, server.where("orders", "scid", "5004").size());
		// she was added as her own common patient, with her sex
		assertEquals(Config.woman, server.first("contacts", "zjNumber", "310104199002020027").get("contactSex").getAsString());
	}
}
