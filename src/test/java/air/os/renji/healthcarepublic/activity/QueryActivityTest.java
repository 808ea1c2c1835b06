/*
 * Checks the query home screen (QueryActivity). Its pager shows two pages and drives the page
 * indicator. Two tiles each start a query screen. The back key must be pressed twice: the first
 * press only warns with a toast, and the second finishes the screen and clears the login.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.service.PreferencesService;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class QueryActivityTest extends AppTest {

	@Test
	public void pagesDotsTilesAndBackTwice() {
		logIn("1");
		QueryActivity a = Robolectric.buildActivity(QueryActivity.class).setup().visible().get();
		assertEquals(2, a.viewpager_search.getAdapter().getCount());
		// The indicator exposes no getters, so its totalPage and currentPage fields are read by
		// reflection, and a rename there breaks this test.
		assertEquals(2, (int) ReflectionHelpers.getField(a.index_indication, "totalPage"));
		a.viewpager_search.setCurrentItem(1);
		assertEquals(1, (int) ReflectionHelpers.getField(a.index_indication, "currentPage"));

		a.iv_search_around_hospital.performClick();
		assertEquals(NearbyHospitalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.iv_search_integrated_select.performClick();
		assertEquals(ComprehensiveQueryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows the warning toast, so the screen must still be open before
		// the second press.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
		// Exiting clears both the in-memory user and the stored use_id, which reads back as an
		// empty string.
		assertNull(Config.phUsers);
		assertEquals("", new PreferencesService(a).getLoginInfo().get("use_id"));
	}
}
