/*
 * Covers the waiting-queue screens. MyHBVFActivity lists hospitals in lv_hos_list and, for the
 * selected hospital, departments in lv_hos_hbvf_list, where letter rows are mixed in with the
 * department rows. Intent extras hosId and isClick limit the screen to one hospital. Item 1 of the
 * mode dialog switches it to the logged-in user's common patients and their queue places.
 * HBVFInfoActivity shortens long hospital names for its title, and WaitingQueryActivity toggles
 * its form with two tab buttons.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.CellQuery;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class QueueTest extends AppTest {

	private static MyHBVFActivity queue(Intent i) {
		MyHBVFActivity a = Robolectric.buildActivity(MyHBVFActivity.class, i).setup().visible().get();
		settle();
		return a;
	}

	private static String text(ListView lv, int row, int id) {
		// Inflates a fresh row for each call (convertView null), so no earlier binding can leak
		// into the text read.
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	private static List<String> depts(ListView lv) {
		List<String> out = new ArrayList<String>();
		for (int n = 0; n < lv.getAdapter().getCount(); n++) {
			// Every adapter item, letter rows included, is cast to CellQuery; for letter rows
			// getGhksmc yields the letter, which is why letters appear in the expected lists.
			out.add(((CellQuery) lv.getAdapter().getItem(n)).getGhksmc());
		}
		return out;
	}

	@Test
	public void hospitalQueueListsDepartmentsUnderTheirLetters() {
		MyHBVFActivity a = queue(null);
		assertEquals(4, a.lv_hos_list.getAdapter().getCount());
		// The first hospital row is marked as the clicked one through its tv_isclick view.
		assertEquals(View.VISIBLE, a.lv_hos_list.getAdapter().getView(0, null, a.lv_hos_list).findViewById(R.id.tv_isclick).getVisibility());
		// Departments are grouped under a letter row each, H, P and then X, and the same
		// department can appear twice (two doctors in one department).
		assertEquals(Arrays.asList("H", "呼吸内科", "P", "普外科", "X", "消化内科", "心内科", "心内科"), depts(a.lv_hos_hbvf_list));
		assertEquals("赵静", text(a.lv_hos_hbvf_list, 1, R.id.tv_doctor_name));
		assertEquals("4人", text(a.lv_hos_hbvf_list, 1, R.id.tv_wait_number));
		// Row 4 is the first department after the X letter row, and its tv_index shows that
		// letter.
		assertEquals("X", text(a.lv_hos_hbvf_list, 4, R.id.tv_index));

		ViewGroup index = (ViewGroup) a.findViewById(R.id.ll_city_index);
		// All index entries are taken to share the first entry's height, so y = 24 * slot + slot /
		// 2 lands in the middle of entry 24 (counting from 0), and x = 5 keeps the touch inside
		// the column.
		int slot = index.getChildAt(0).getLayoutParams().height;
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 24 * slot + slot / 2, 0));
		TextView shown = (TextView) a.findViewById(R.id.tv_text);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("X", shown.getText().toString());

		// Hospital 3 has no queue, so the screen shows the no-data toast and clears the department
		// adapter rather than leaving the previous one.
		shadowOf(a.lv_hos_list).performItemClick(3);
		settle();
		assertEquals("暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertNull(a.lv_hos_hbvf_list.getAdapter());
	}

	@Test
	public void fromAHospitalPageOnlyItsQueueIsShown() {
		MyHBVFActivity a = queue(new Intent().putExtra("hosId", "2").putExtra("isClick", true));
		// Arriving with a hospital, the mode button is hidden and only that hospital is listed; an
		// unknown id gives an empty list, not an error.
		assertEquals(View.GONE, a.ll_btn_type.getVisibility());
		assertEquals(1, a.lv_hos_list.getAdapter().getCount());
		assertEquals(Arrays.asList("G", "骨科", "S", "神经内科", "Y", "眼科"), depts(a.lv_hos_hbvf_list));
		a = queue(new Intent().putExtra("hosId", "9").putExtra("isClick", true)); // no such hospital
		assertEquals(0, a.lv_hos_list.getAdapter().getCount());
	}

	@Test
	public void myQueueListsACommonPatientsPlaces() {
		logIn("1");
		MyHBVFActivity a = queue(null);
		a.ll_btn_type.performClick();
		// Item 1 of the mode dialog selects the personal queue; the list then shows three common
		// patients and, before any pick, two queue places.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		assertEquals(View.VISIBLE, a.lv_patient_list.getVisibility());
		assertEquals(3, a.lv_patient_list.getAdapter().getCount());
		ListView mine = a.lv_patient_hbvf_list;
		assertEquals(2, mine.getAdapter().getCount());
		assertEquals("东方第一医院", text(mine, 0, R.id.tv_hos_name));
		assertEquals("15", text(mine, 0, R.id.tv_xuhao));
		assertEquals("12", text(mine, 0, R.id.tv_number));
		assertEquals("2人", text(mine, 0, R.id.tv_wait_number));

		// Picking patient 1 narrows the places to that patient's single entry, and patient 2 has
		// none, so the adapter is cleared again.
		shadowOf(a.lv_patient_list).performItemClick(1);
		settle();
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("张建国", text(mine, 0, R.id.tv_name));
		assertEquals("消化内科", text(mine, 0, R.id.tv_dept_name));
		assertEquals("1人", text(mine, 0, R.id.tv_wait_number));

		shadowOf(a.lv_patient_list).performItemClick(2);
		settle();
		assertEquals("暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertNull(mine.getAdapter());

		// Gson's add replaces the existing contacts member, so the next screen finds an empty
		// contacts table.
		server.db.add("contacts", new JsonArray()); // a user without common patients
		a = queue(null);
		a.ll_btn_type.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		assertEquals(0, a.lv_patient_list.getAdapter().getCount());
	}

	@Test
	public void queueInfoShowsTheHospitalAsTitle() {
		HBVFInfoActivity a = Robolectric.buildActivity(HBVFInfoActivity.class, new Intent().putExtra("hosName", "滨江市儿童医院")).setup().get();
		assertEquals("滨江市儿童医院", a.top_title.getText().toString());
		a = Robolectric.buildActivity(HBVFInfoActivity.class, new Intent().putExtra("hosName", "上海市东方第一医院")).setup().get();
		// The 7-character name is kept whole, but the 9-character one is cut to its first 7
		// characters plus an ellipsis.
		assertEquals("上海市东方第一...", a.top_title.getText().toString());
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void waitingQueryTabsShowAndHideTheForm() {
		WaitingQueryActivity a = Robolectric.buildActivity(WaitingQueryActivity.class).setup().visible().get();
		// The personal-waiting form starts visible; the hospital tab sets it to GONE and the
		// personal tab shows it again.
		assertEquals(View.VISIBLE, a.llMywaiting.getVisibility());
		a.btnHospitalwaiting.performClick();
		assertEquals(View.GONE, a.llMywaiting.getVisibility());
		a.btnMywaiting.performClick();
		assertEquals(View.VISIBLE, a.llMywaiting.getVisibility());
	}
}
