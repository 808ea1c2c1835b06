/*
 * Drives the app from its launcher activity the way a user would: it opens each activity the
 * previous one starts, turns the guide to its last page and presses enter, then waits for network
 * replies on the home screen. It prints every visible text and any open alert dialog, and renders
 * the window into a PNG.
 */
package air.os.renji.healthcarepublic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -q test -Dtest=Launch): the stand-in server, then the manifest's launcher activity,
 * through the splash and the first-use guide as a user goes, to the home screen; prints what it
 * shows and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + server.base());
		// Resolved from the manifest, so the test follows whichever activity is declared as the
		// launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		// getNextStartedActivity returns the intent the first screen started during its setup.
		Activity guide = open(shadowOf(screen).getNextStartedActivity());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.page);
		// The enter button is reached on the last guide page.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		guide.findViewById(R.id.btn_enter).performClick();
		Activity home = open(shadowOf(guide).getNextStartedActivity());
		// settle lets requests complete, idleFor runs callbacks delayed by up to two seconds, and
		// the second settle answers anything those callbacks sent.
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
		View root = home.getWindow().getDecorView();
		System.out.println("screen: " + home.getClass().getSimpleName());
		print(root);
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		// Sized by the laid-out window, which needs the activity to have been made visible in
		// open.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("-> " + type.getSimpleName());
		// setup brings the activity up to resumed; visible attaches its window so views are
		// measured and can be drawn.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	private static void print(View v) {
		// A hidden view skips its whole subtree; empty texts are not printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
