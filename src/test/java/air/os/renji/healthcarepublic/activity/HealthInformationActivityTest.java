/*
 * Robolectric tests of the health-information screen: views in health_info_ll act as category
 * tabs, the selected tab decides which articles fill tuwen_list, and tapping an article opens a
 * dialog with its title, text and picture. Each test opens the screen with open(), then clicks
 * views or edits the category array in the inherited server's data. It calls settle() before each
 * assertion that depends on a click.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.R;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HealthInformationActivityTest extends AppTest {

	/**
	 * Builds the activity through create, start, resume and visible, then calls settle() before
	 * returning, because the tests read the category row and article list straight away.
	 */
	private HealthInformationActivity open() {
		HealthInformationActivity a = Robolectric.buildActivity(HealthInformationActivity.class).setup().visible().get();
		settle();
		return a;
	}

	/**
	 * Builds row `row` through the adapter with no view to reuse, so the title comes from a fresh
	 * view and not from whatever the list has laid out.
	 */
	private static String title(HealthInformationActivity a, int row) {
		return ((TextView) a.tuwen_list.getAdapter().getView(row, null, a.tuwen_list).findViewById(R.id.hi_title)).getText().toString();
	}

	@Test
	public void categoriesArticlesAndAnArticlesText() {
		HealthInformationActivity a = open();
		assertEquals(3, a.health_info_ll.getChildCount());
		assertEquals("母婴保健", ((TextView) a.health_info_ll.getChildAt(1)).getText().toString());
		// The first tab is selected on open; clicking another tab moves the selection and swaps
		// the articles from 2 to 1.
		assertTrue(a.health_info_ll.getChildAt(0).isSelected());
		assertEquals(2, a.tuwen_list.getAdapter().getCount());
		assertEquals("高血压患者的日常管理", title(a, 0));

		a.health_info_ll.getChildAt(1).performClick();
		settle();
		assertTrue(a.health_info_ll.getChildAt(1).isSelected());
		assertEquals(1, a.tuwen_list.getAdapter().getCount());
		assertEquals("孕期营养与产检", title(a, 0));

		shadowOf(a.tuwen_list).performItemClick(0);
		settle();
		// The test holds no reference to the article dialog, so it takes the latest dialog
		// Robolectric recorded.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("孕期营养与产检", ((TextView) d.findViewById(R.id.ind_title)).getText().toString());
		assertTrue(((TextView) d.findViewById(R.id.ind_detail_introduction)).getText().toString().startsWith("孕期应均衡营养"));
		assertNotNull(((ImageView) d.findViewById(R.id.ind_img)).getDrawable());
		d.findViewById(R.id.btn_back).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void emptyCategoryAndWithdrawnCategory() {
		HealthInformationActivity a = open();
		// Tab 2 has no articles: the list empties and the screen shows the 暂无数据 toast.
		a.health_info_ll.getChildAt(2).performClick();
		settle();
		assertEquals(0, a.tuwen_list.getAdapter().getCount());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

		// The first category is removed from the server's data after its tab was drawn, so tapping
		// that still-visible tab asks for a category that no longer exists and gives the 没有该类别
		// toast.
		server.db.getAsJsonArray("jkxjCategories").remove(0);
		a.health_info_ll.getChildAt(0).performClick();
		settle();
		assertEquals("没有该类别", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noCategories() {
		// The category array is emptied before the activity is built, so it starts with no tabs at
		// all and the 暂无数据 toast.
		server.db.getAsJsonArray("jkxjCategories").asList().clear();
		HealthInformationActivity a = open();
		assertEquals(0, a.health_info_ll.getChildCount());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
