/*
 * Tests of the paged message list and of the notification service's wake lock. The list shows 15
 * messages a page and asks for the next page when the user scrolls to the end and lets go; the
 * test calls the list's own scroll listener to stand for that gesture. Once a page comes back
 * empty, later scrolls show the same toast without another request, which the test checks with
 * server.served().
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.notifier.NotificationIntentService;
import air.os.renji.healthcarepublic.notifier.PhMsg;

import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The user's messages, 15 a page. */
public class MessagesTest extends AppTest {

	/**
	 * Builds, shows and settles the message screen, and returns only its list, which is all the
	 * tests use.
	 */
	private static ListView open() {
		MessageListActvity a = Robolectric.buildActivity(MessageListActvity.class).setup().visible().get();
		settle();
		return a.findViewById(R.id.lv_message_list);
	}

	/** The user scrolls to the last row and lets go. */
	private static void scrollToEnd(ListView lv) {
		// Takes the listener the activity set from ListView's private mOnScrollListener field. It
		// reports first visible row 0, n visible and n in total, so the last row is in view, then
		// the idle state that follows letting go.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		int n = lv.getCount();
		l.onScroll(lv, 0, n, n);
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	@Test
	public void fifteenAPageAndTheNextOnScrollingToTheEnd() {
		logIn("1");
		ListView lv = open();
		// Page one holds 15 rows, and row 0 is message 1. One scroll to the end brings 30, with
		// row 29 being message 30.
		assertEquals(15, lv.getCount());
		JsonObject newest = server.first("messages", "id", "1");
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(newest.get("content").getAsString(), ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
		assertEquals(newest.get("createTime").getAsString(), ((TextView) row.findViewById(R.id.tv_create_time)).getText().toString());
		scrollToEnd(lv);
		assertEquals(30, lv.getCount());
		assertEquals(server.first("messages", "id", "30").get("content").getAsString(), ((PhMsg) lv.getItemAtPosition(29)).getContent());
		scrollToEnd(lv); // the third page is empty
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		// Toasts are cleared, so the next assertion passes only if the fourth scroll shows the
		// toast again. An unchanged served() count shows that no request was made.
		ShadowToast.reset();
		int served = server.served();
		scrollToEnd(lv);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		assertEquals(served, server.served());
		assertEquals(30, lv.getCount());
	}

	@Test
	public void noMessagesSaysSo() {
		// User 2 has no messages: the screen shows 暂无消息! and never sets an adapter.
		logIn("2");
		ListView lv = open();
		assertEquals("暂无消息!", ShadowToast.getTextOfLatestToast());
		assertNull(lv.getAdapter());
	}

	@Test
	public void aNotificationIntentHoldsTheWakeLockOnlyUntilItIsHandled() {
		// runIntentInService takes a wake lock and starts the service. Handling the started intent
		// must release the lock.
		NotificationIntentService.runIntentInService(RuntimeEnvironment.getApplication(), new Intent());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(NotificationIntentService.class, started).create().handleIntent();
		assertFalse(lock.isHeld());
	}
}
