/*
 * Follows the app from launch. On the first run, SplashActivity sends the user to the
 * FirstUseActivity guide, and the guide leads to SystemHomePageActivity. Later runs wait on the
 * splash before going home. The home screen routes its tiles, sending logged-out users to
 * LoginActivity with a logintype telling why. It loads the fee dictionary and the last known
 * location into Config, and it offers an update whose package DownloadService fetches. Pressing
 * back twice leaves the app and clears the login.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.service.DownloadService;
import air.os.renji.healthcarepublic.utils.DataUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunGoesThroughTheGuideAndLaterRunsWaitOnTheSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// On the first run the splash goes straight to the guide, with no delay to wait out.
		assertEquals(FirstUseActivity.class.getName(), next(splash));
		FirstUseActivity guide = Robolectric.buildActivity(FirstUseActivity.class).setup().visible().get();
		guide.page.setCurrentItem(1);
		guide.findViewById(R.id.btn_enter).performClick();
		assertEquals(SystemHomePageActivity.class.getName(), next(guide));
		assertTrue(guide.isFinishing());

		// The first pass through the guide is remembered, so this splash starts nothing at once
		// and only moves to home after three seconds.
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(SystemHomePageActivity.class.getName(), next(again));
	}

	@Test
	public void homeTilesOpenTheirScreensAndAskForALoginWhereNeeded() {
		SystemHomePageActivity home = Robolectric.buildActivity(SystemHomePageActivity.class).setup().get();
		// Home was built before logIn, so the login check is made at click time: the same tiles go
		// to login first and open their screens directly afterwards.
		home.iv_system_ghyy.performClick();
		assertEquals(GHWOrderRegisterActivity.class.getName(), next(home));
		home.iv_system_zndz.performClick();
		assertEquals(IntelligentGuideActivity.class.getName(), next(home));
		home.iv_system_jkzx.performClick();
		assertEquals(HealthInformationActivity.class.getName(), next(home));
		home.iv_system_bgcx.performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("hmfu", login.getStringExtra("logintype"));
		home.iv_system_grzx.performClick();
		assertEquals("grzx", shadowOf(home).getNextStartedActivity().getStringExtra("logintype"));

		logIn("1");
		home.iv_system_bgcx.performClick();
		assertEquals(ReportListActivity.class.getName(), next(home));
		home.iv_system_grzx.performClick();
		assertEquals(MyServerActivity.class.getName(), next(home));
	}

	@Test
	public void homeLoadsTheFeeDictionaryAndTheLocation() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.215);
		here.setLongitude(121.51);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With a last known GPS location set, home copies it into Config and stores it as
		// "latitude-longitude" under lastloaction, and "021" is the city code expected for these
		// coordinates.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ActivityController<SystemHomePageActivity> c = Robolectric.buildActivity(SystemHomePageActivity.class).setup();
		SystemHomePageActivity home = c.get();
		settle();
		assertEquals("医保", Config.fees_types.get("2"));
		// The fee dictionary is keyed by string code and holds exactly three entries.
		assertEquals(3, Config.fees_types.size());
		assertEquals(31.215, Config.latitude, 1e-9);
		assertEquals("021", Config.cityCode);
		assertEquals("31.215-121.51", home.getSharedPreferences("config", Context.MODE_PRIVATE).getString("lastloaction", null));

		c.pause().stop().destroy(); // a later fix no longer reaches the closed home screen
		Location later = new Location(LocationManager.GPS_PROVIDER);
		later.setLatitude(30.5);
		later.setLongitude(120.5);
		shadowOf(lm).simulateLocation(later);
		// idle() delivers any pending location callback, so an unchanged latitude shows no
		// listener reached Config after destroy.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(31.215, Config.latitude, 1e-9);
	}

	@Test
	public void theUpdateCheckOffersANewerPackageAndDownloadsIt() throws Exception {
		SystemHomePageActivity home = Robolectric.buildActivity(SystemHomePageActivity.class).setup().get();
		// The update check runs one second after setup, and settle() waits for the server answer
		// that builds the offer dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("2.0：新增报告查询与候诊查询", shadowOf(offer).getMessage().toString());
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.get().onBind(null);
		// The service is created by hand and its binder registered, so the activity's bindService
		// reaches this same instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(home, DownloadService.class), binder);
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// runOneTask runs the work the button posted, which starts the service; the download URL
		// is down_path plus the package path.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Intent start = shadowOf(home).getNextStartedService();
		assertEquals(Config.down_path + "/update/healthcare-2.apk", start.getStringExtra("url"));
		// Robolectric only records started services, so onStartCommand is called directly; the
		// binder's canceled flag is then awaited as the sign the download ended.
		service.get().onStartCommand(start, 0, 1);
		assertTrue(await(binder::isCanceled));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/update/healthcare-2.apk")),
				Files.readAllBytes(new File(DataUtils.download, "healthcare-2.apk").toPath()));
	}

	@Test
	public void noUpdateIsOfferedWhenTheAppIsCurrent() {
		server.db.getAsJsonObject("version").addProperty("versionCode", 1);
		Robolectric.buildActivity(SystemHomePageActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		// An alert dialog exists here but is not shown when the server's versionCode is not newer.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backTwiceLeavesTheAppAndForgetsTheLogin() {
		logIn("1");
		SystemHomePageActivity home = Robolectric.buildActivity(SystemHomePageActivity.class).setup().get();
		// A null event is enough, since only the key code is passed; the first press warns and the
		// second finishes and clears the user.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(home.isFinishing());
		assertNull(Config.phUsers);
	}
}
