/*
 * Tests the "more" screen (StillMoreActivity) and the screens it leads to. The push toggle is
 * saved in the "config" preferences and read by every new instance. The cache size shown is summed
 * from the external cache folder, and clearing empties it. The version check is answered by the
 * server's "version" record. Logout is confirmed through a dialog. Feedback is written to the
 * server's feedback table only when both contact and content are filled.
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
import air.os.renji.healthcarepublic.service.PreferencesService;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, about and the disclaimer. */
public class SettingsTest extends AppTest {

	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c, new Intent()).setup().visible().get();
	}

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static int pushIcon(StillMoreActivity a) {
		// getCreatedFromResId identifies which drawable resource was set as the background, which
		// is how the toggle state is read.
		return shadowOf(a.iv_stillmore_push.getBackground()).getCreatedFromResId();
	}

	@Test
	public void pushToggleIsSavedAndTheTilesOpenTheirScreens() {
		StillMoreActivity a = open(StillMoreActivity.class);
		assertEquals(R.drawable.stillmore_close_push, pushIcon(a));
		a.iv_stillmore_push.performClick();
		// The click stores isOpen true, and a new instance then starts with the open icon, showing
		// the state is read from preferences.
		assertTrue(a.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isOpen", false));
		assertEquals(R.drawable.stillmore_open_push, pushIcon(open(StillMoreActivity.class)));

		a.ll_feedback.performClick();
		assertEquals(UserFeedBackActivity.class.getName(), started(a));
		a.ll_indemnification.performClick();
		assertEquals(MZSMActivity.class.getName(), started(a));
		a.ll_about.performClick();
		assertEquals(AboutActivity.class.getName(), started(a));
		a.ll_callcenter.performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call-centre tile dials directly with ACTION_CALL rather than opening the dialer.
		assertEquals("tel:4000000000", call.getDataString());

		MZSMActivity disclaimer = open(MZSMActivity.class);
		disclaimer.btn_back.performClick();
		assertTrue(disclaimer.isFinishing());
		AboutActivity about = open(AboutActivity.class);
		assertEquals("健康服务", about.tv_title.getText().toString());
		assertEquals("版本: v 1.0", about.text_value.getText().toString());
	}

	@Test
	public void cacheSizeIsWhatTheFolderHoldsAndClearingEmptiesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
		new File(cache, "img").mkdirs();
		// The size counts nested folders too: 1000 + 2000 = 3000 bytes, and 3000 / 1024 = 2.9297,
		// shown as "2.93KB".
		Files.write(new File(cache, "a.tmp").toPath(), new byte[1000]);
		Files.write(new File(cache, "img/b.tmp").toPath(), new byte[2000]);
		StillMoreActivity a = open(StillMoreActivity.class);
		assertEquals("2.93KB", a.tv_flush_size.getText().toString());
		a.ll_flush.performClick();
		assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
		// Clearing removes the nested img folder as well, and once the folder is empty the size
		// label is blank and a second clear only shows the nothing-to-clear toast.
		assertEquals(0, cache.list().length);
		assertEquals("", open(StillMoreActivity.class).tv_flush_size.getText().toString());
		a.ll_flush.performClick();
		assertEquals("暂时不需要清理了", ShadowToast.getTextOfLatestToast());
	}

	private static void checkVersion(StillMoreActivity a, BooleanSupplier answered) {
		a.ll_checkversion.performClick();
		// Advancing the main looper one second runs the delayed request, then await polls until
		// the given condition holds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(await(answered));
	}

	@Test
	public void versionCheckOffersTheNewerVersionOrSaysItIsTheLatest() {
		StillMoreActivity a = open(StillMoreActivity.class);
		checkVersion(a, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("2.0：新增报告查询与候诊查询", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With the server's versionCode lowered to 1, the same check ends in the up-to-date toast
		// instead of the update dialog.
		server.db.getAsJsonObject("version").addProperty("versionCode", 1);
		checkVersion(a, () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutGoesBackHome() {
		logIn("1");
		StillMoreActivity a = open(StillMoreActivity.class);
		a.bt_exit.performClick();
		// The neutral button confirms logout, and idle() runs the posted work before the user, the
		// stored login name and the started home screen are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Config.phUsers);
		assertEquals("", new PreferencesService(a).getLoginInfo().get("loginName"));
		assertEquals(SystemHomePageActivity.class.getName(), started(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackIsStored() {
		UserFeedBackActivity a = open(UserFeedBackActivity.class);
		a.et_feedback_contacts.setText("13800000001");
		a.et_feedback_content.setText("挂号很方便");
		a.tv_post_message.performClick();
		settle();
		JsonObject f = server.first("feedback", "contactway", "13800000001");
		assertEquals("挂号很方便", f.get("content").getAsString());
		// Besides contact and content, the stored row records the device model followed by "
		// android" and a system field of "android".
		assertTrue(f.get("phoneModel").getAsString().startsWith(android.os.Build.MODEL + " android"));
		assertEquals("android", f.get("system").getAsString());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackWithoutContentIsRefused() {
		UserFeedBackActivity a = open(UserFeedBackActivity.class);
		a.et_feedback_contacts.setText("13800000001");
		// Content is left empty, so nothing is sent: the table stays empty and the screen stays
		// open.
		a.tv_post_message.performClick();
		settle();
		assertEquals("联系方式或内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("feedback").size());
		assertFalse(a.isFinishing());
	}
}
