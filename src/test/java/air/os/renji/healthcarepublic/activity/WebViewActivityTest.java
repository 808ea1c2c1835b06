/*
 * Checks how WebViewActivity drives its WebView: the first URL carries the token extra, same-site
 * links load in place while other links go to an ACTION_VIEW Intent, back walks the page history
 * before finishing, and the JavaScript bridge methods start login or log out. Both tests open the
 * screen with the same token through open().
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.selmeria.wdm.tools.DataCache;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The WebView loads nothing here: these check what the screen asks of it, never the site itself. */
public class WebViewActivityTest extends AppTest {

	private WebViewActivity open() {
		// The token extra T42 must come back as the token query parameter of the first URL loaded.
		Intent i = new Intent().putExtra("tokenString", "T42");
		return Robolectric.buildActivity(WebViewActivity.class, i).setup().visible().get();
	}

	private static boolean back(WebViewActivity a) {
		// Calls onKeyDown directly; its return value tells whether the screen handled back.
		return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void pageWithTokenSiteLinksStayOthersOpenOutsideBackWalksHistory() {
		WebViewActivity a = open();
		ShadowWebView web = shadowOf(a.webView);
		String first = web.getLastLoadedUrl();
		assertEquals("T42", Uri.parse(first).getQueryParameter("token"));

		WebViewClient client = web.getWebViewClient();
		// Same scheme and host as the first page, with a new path and no query, so the link counts
		// as on the site.
		String inSite = Uri.parse(first).buildUpon().path("/jiankangzixun/news.html").clearQuery().build().toString();
		assertTrue(client.shouldOverrideUrlLoading(a.webView, inSite));
		assertEquals(inSite, web.getLastLoadedUrl());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Only the authority changes, so the outcome turns on the host alone; the WebView must
		// stay on inSite.
		String outside = Uri.parse(inSite).buildUpon().encodedAuthority("localhost:9").build().toString();
		assertTrue(client.shouldOverrideUrlLoading(a.webView, outside));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(outside, view.getDataString());
		assertEquals(inSite, web.getLastLoadedUrl());

		web.pushEntryToHistory(first); // the history a real WebView keeps of the two pages
		web.pushEntryToHistory(inSite);
		// With two entries in the history, back goes back once and keeps the screen open; once one
		// entry is left, the second back finishes the screen.
		assertTrue(back(a));
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(first, a.webView.getUrl());
		assertFalse(a.isFinishing());
		assertTrue(back(a));
		assertTrue(a.isFinishing());
	}

	private static void callFromPage(WebViewActivity a, String name, String method) throws Exception {
		// Finds the object registered under that name and calls the method by reflection, as page
		// script would; the annotation check fails the test if the method is not exposed to
		// JavaScript.
		Object bridge = shadowOf(a.webView).getJavascriptInterface(name);
		Method m = bridge.getClass().getMethod(method);
		assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
		m.setAccessible(true);
		m.invoke(bridge);
		// Runs any work posted to the main thread before the asserts read its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageAsksForLoginAndLogsOut() throws Exception {
		WebViewActivity a = open();
		callFromPage(a, "tianYiLogin", "getToken");
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The default of 0 means this check passes only if flag_where is actually set to 1.
		assertEquals(1, login.getIntExtra("flag_where", 0));

		callFromPage(a, "tianYiLogout", "logout");
		assertTrue(a.isFinishing());
		// Logging out also resets the cached URL to Config.url.
		assertEquals(Config.url, DataCache.getCache(a).getUrl());
	}
}
