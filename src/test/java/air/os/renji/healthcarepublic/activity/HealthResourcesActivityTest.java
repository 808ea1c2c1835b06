/*
 * Tests of the health-resources screen, where institutions are grouped by level in an expandable
 * list: each group row shows a level and a count, each child row shows one institution, and
 * tapping a child opens its detail screen. An area chooser, shown as an alert dialog list, narrows
 * the groups to one district. Helpers read a TextView, read the resource id an ImageView's
 * drawable was created from, and force a layout so rows can be read by flat position. One test
 * removes an area from the server's data to reach the missing-area toast.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HealthResourcesActivityTest extends AppTest {

	private HealthResourcesActivity open() {
		// Built through create, start, resume and visible, then settle(), so the group list is
		// filled before any row is read.
		HealthResourcesActivity a = Robolectric.buildActivity(HealthResourcesActivity.class).setup().visible().get();
		settle();
		return a;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource id the image was created from, via Robolectric's drawable
	 * shadow, so icons can be compared with R.drawable constants.
	 */
	private static int icon(View v, int id) {
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Row `flat` of the list, laid out as shown. */
	private static View row(ExpandableListView list, int flat) {
		// Measures and lays the list out at a fixed 480 by 2000 pixels on every call, so rows
		// added by an expansion are in place before getChildAt reads them. Flat positions count
		// group and child rows together.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(flat);
	}

	@Test
	public void institutionsByLevelAndTheirDetail() {
		HealthResourcesActivity a = open();
		ExpandableListView list = a.health_res_lisview_zygk;
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals("三级甲等", text(row(list, 0), R.id.wszy_list_hos_level));
		assertEquals("2家", text(row(list, 0), R.id.wszy_list_hos_count));
		assertEquals("三级", text(row(list, 1), R.id.wszy_list_hos_level));

		// Group 0 stays collapsed, so after expanding group 1 the flat rows are: 0 for group 0, 1
		// for group 1 (三级), and 2 for its first child.
		list.expandGroup(1);
		View child = row(list, 2);
		assertEquals("徐汇第三人民医院", text(child, R.id.expandable_child_hos_name));
		assertEquals("021-64380003", text(child, R.id.expandable_child_hos_tel));
		assertEquals("三级", text(child, R.id.expandable_child_hos_level));
		assertEquals(R.drawable.group_list_33, icon(child, R.id.expandable_child_hos_img));

		// Clicking flat row 2 starts the detail screen. Its intent is passed to a newly built
		// detail activity, so the detail view is built from the same extras the list sent.
		shadowOf(list).performItemClick(2);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(HealthResourcesDetailActivity.class.getName(), started.getComponent().getClassName());
		Activity d = Robolectric.buildActivity(HealthResourcesDetailActivity.class, started).setup().get();
		assertEquals("徐汇第三人民医院", text(d.getWindow().getDecorView(), R.id.top_title));
		View dv = d.getWindow().getDecorView();
		// The detail shows the level and the institution type joined by a hyphen.
		assertEquals("三级-综合医院", text(dv, R.id.healthresources_detail_level));
		assertEquals("021-64380003", text(dv, R.id.healthresources_detail_tel));
		assertEquals("上海市徐汇区漕溪北路30号", text(dv, R.id.healthresources_detail_postla_address));
		assertEquals(R.drawable.group_list_33, icon(dv, R.id.healthresources_detail_img));
	}

	@Test
	public void chosenAreaEmptyAreaAndWithdrawnArea() {
		HealthResourcesActivity a = open();
		// Tapping the area bar opens the chooser; item 1 picks 黄浦区, and the list narrows to 3
		// level groups.
		a.ll_all_provience.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle();
		assertEquals("黄浦区", a.tv_all_provience.getText().toString());
		ExpandableListView list = a.health_res_lisview_zygk;
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("疾病预防控制中心", text(row(list, 2), R.id.wszy_list_hos_level));

		a.ll_all_provience.performClick();
		// Item 4 is an area with no institutions: the groups drop to 0 and the 暂无数据 toast is
		// shown.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		settle();
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

		// An area is removed from the server's data while the screen keeps the chooser it already
		// has, so picking item 2 names an area the server no longer knows and gives the 没有该地区
		// toast.
		server.db.getAsJsonArray("healthAreas").remove(1);
		a.ll_all_provience.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		settle();
		assertEquals("没有该地区", ShadowToast.getTextOfLatestToast());
	}
}
