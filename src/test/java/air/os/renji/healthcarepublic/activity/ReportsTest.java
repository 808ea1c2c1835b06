/*
 * Exercises the report search flow. ReportListActivity takes a name, a card number and a time
 * range, and can fill name and card from the logged-in user or from a picked common patient. It
 * then starts a list screen: CheckOutReportListActivity for lab reports by default, or
 * CheckReportActivity after btn_left_check. Each list is opened from the exact intent the form
 * started. Clicking a lab report opens a dialog listing its lines with their flags. Validation
 * happens before anything starts, and a logged-out search is sent to login instead.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends AppTest {

	private static TextView tv(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ReportListActivity form() {
		return Robolectric.buildActivity(ReportListActivity.class).setup().visible().get();
	}

	/** Picks the range in the dialog of tv_time; returns the ranges offered. */
	private static int range(ReportListActivity a, int which) {
		// Clicking the time field shows a list dialog; the item count returned tells which range
		// set was offered.
		tv(a, R.id.tv_time).performClick();
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		d.clickOnItem(which);
		return d.getItems().length;
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// Fails early if the intent targets another screen, then builds that screen from the same
		// intent and settles so its load is done.
		assertEquals(c.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, i).setup().visible().get();
		settle();
		return a;
	}

	@Test
	public void searchWithTheUserListsLabReportsAndFlagsTheirLines() {
		logIn("1");
		// Appends a fourth line with no flag field to report L0001, which the recycled-row check
		// below relies on.
		server.first("lisReports", "bgdh", "L0001").getAsJsonArray("indicators")
				.add(JsonParser.parseString("{jczbmc:'C反应蛋白',jczbjg:'5',dw:'mg/L',ckz:'0-10'}")); // no flag
		ReportListActivity form = form();
		assertEquals("张伟", tv(form, R.id.et_name).getText().toString());
		assertEquals("M0001", tv(form, R.id.et_idcard).getText().toString());
		// The lab mode offers four ranges, and picking item 0 is expected to be sent as cxsjd "1".
		assertEquals(4, range(form, 0));
		form.findViewById(R.id.btn_sel_report).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		assertEquals("1", i.getStringExtra("cxsjd"));

		CheckOutReportListActivity list = open(CheckOutReportListActivity.class, i);
		assertEquals("共1份报告", list.tv_checkreport_count.getText().toString());
		View row = list.lv_checkoutreport.getAdapter().getView(0, null, list.lv_checkoutreport);
		assertEquals("L0001", text(row, R.id.tv_bgdh));
		assertEquals("血常规", text(row, R.id.tv_bglb));

		shadowOf(list.lv_checkoutreport).performItemClick(0);
		settle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("血常规", ((TextView) d.findViewById(R.id.tv_bgdlbmc)).getText().toString());
		ListView lines = (ListView) d.findViewById(R.id.lv_checkoutsubject);
		// Each line shows its name, reference range and flag text, taken from the report's
		// indicators.
		String[][] want = { { "白细胞计数", "3.5-9.5", "正常" }, { "血红蛋白", "130-175", "偏低" }, { "血小板计数", "125-350", "偏高" } };
		for (int n = 0; n < want.length; n++) {
			View line = lines.getAdapter().getView(n, null, lines);
			assertEquals(want[n][0], text(line, R.id.tv_jczbmc));
			assertEquals(want[n][1], text(line, R.id.tv_ckfw));
			assertEquals(want[n][2], text(line, R.id.tv_ycts));
		}
		View high = lines.getAdapter().getView(2, null, lines);
		// A flagged line is drawn in red; the same row view is then reused for the unflagged
		// fourth line, which must clear the flag text and restore black text.
		assertEquals(Color.RED, ((TextView) high.findViewById(R.id.tv_ycts)).getCurrentTextColor());
		lines.getAdapter().getView(3, high, lines); // the row recycled for the line without a flag
		assertEquals("", text(high, R.id.tv_ycts));
		assertEquals(Color.BLACK, ((TextView) high.findViewById(R.id.tv_jczbmc)).getCurrentTextColor());
	}

	@Test
	public void searchWithACommonPatientListsImagingReportsOfTheRange() {
		logIn("1");
		ReportListActivity form = form();
		form.findViewById(R.id.tv_common_contact).performClick();
		CommonlyPatientListActivity pick = open(CommonlyPatientListActivity.class, shadowOf(form).getNextStartedActivity());
		// The picked contact's name and card flow back into the form once the result is delivered
		// by settle().
		shadowOf(pick.lvContactList).performItemClick(1);
		settle();
		assertEquals("张建国", tv(form, R.id.et_name).getText().toString());
		assertEquals("C1002", tv(form, R.id.et_idcard).getText().toString());

		// Switching to imaging reports changes the range list to three items, and the search then
		// carries the picked card as userCard.
		form.findViewById(R.id.btn_left_check).performClick();
		assertEquals(3, range(form, 2));
		form.findViewById(R.id.btn_sel_report).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		assertEquals("C1002", i.getStringExtra("userCard"));

		CheckReportActivity list = open(CheckReportActivity.class, i);
		assertEquals("共1份报告", list.tv_checkreport_count.getText().toString());
		View row = list.lv_checkreport.getAdapter().getView(0, null, list.lv_checkreport);
		assertEquals("R0004", text(row, R.id.tv_bgdh));
		assertEquals("张建国", text(row, R.id.tv_brxm));
		assertEquals("腰椎X线", text(row, R.id.tv_jcmc));
	}

	@Test
	public void searchNeedsNameRangeAndCard() {
		logIn("1");
		ReportListActivity form = form();
		// The checks run in a fixed order, name then range then card, and each failure shows its
		// own toast and starts nothing.
		tv(form, R.id.et_name).setText("");
		form.findViewById(R.id.btn_sel_report).performClick();
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		tv(form, R.id.et_name).setText("张伟");
		form.findViewById(R.id.btn_sel_report).performClick();
		assertEquals("请选择时间范围", ShadowToast.getTextOfLatestToast());
		range(form, 3);
		tv(form, R.id.et_idcard).setText("");
		form.findViewById(R.id.btn_sel_report).performClick();
		assertEquals("您的就诊卡号为空,请先完善个人信息!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void loggedOutTheSearchAsksToLogIn() {
		ReportListActivity form = form();
		// Logged out, the form stays blank and the search starts LoginActivity with logintype
		// "hmfu" instead of a report list.
		assertEquals("", tv(form, R.id.et_name).getText().toString());
		form.findViewById(R.id.btn_sel_report).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("hmfu", i.getStringExtra("logintype"));
	}

	@Test
	public void noReportsInTheRange() {
		Intent i = new Intent().putExtra("name", "张建国").putExtra("cardNum", "C1002").putExtra("cxsjd", "1");
		// The class name is set by hand so open() accepts the intent; with no reports in range the
		// list stays without an adapter and a toast says so.
		CheckReportActivity list = open(CheckReportActivity.class, i.setClassName("air.os.renji.healthcarepublic", CheckReportActivity.class.getName()));
		assertEquals("暂无报告", ShadowToast.getTextOfLatestToast());
		assertNull(list.lv_checkreport.getAdapter());
	}
}
