package air.os.renji.healthcarepublic;

import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.entity.PhUserFavorate;
import air.os.renji.healthcarepublic.service.PreferencesService;

import android.os.Looper;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the tests: one stand-in server for the whole run, reset before each test, with the app's
 * Config pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@Before
	public void pointAtServer() {
		// Started once per run and reused by every test.
		if (server == null) {
			server = StubServer.start(0);
		}
		// Clears the server's data so changes made by one test cannot leak into the next.
		server.reset();
		Config.down_path = server.base();
		Config.url = Config.down_path + "/PHJsonService";
		// Config fields are static and outlive a test, so each one the app sets is cleared here.
		Config.phUsers = null;
		Config.hosId = Config.hosName = Config.deptId = Config.deptName = null;
		Config.doctorId = Config.doctor_Id = Config.docName = Config.expertId = Config.regFee = null;
		Config.hospitalInfo = null;
		Config.latitude = Config.longitude = null;
		Config.cityCode = Config.cityId = Config.cityName = null;
		Config.fees_types.clear();
	}

	/** Runs the main looper until the stand-in has answered and the answers have been handled. */
	protected static void settle() {
		int quiet = 0;
		// Runs at most 500 rounds of 25 ms each. It stops after 8 quiet rounds in a row, meaning
		// the server is idle and served no new request: at least 200 ms of quiet.
		for (int i = 0; i < 500 && quiet < 8; i++) {
			int before = server.served();
			// The looper is idled before the pause to start requests that are queued on the main
			// thread. It is idled after the pause to deliver answers that worker threads posted.
			shadowOf(Looper.getMainLooper()).idle();
			sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			quiet = server.idle() && server.served() == before ? quiet + 1 : 0;
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	protected static boolean await(BooleanSupplier condition) {
		// 400 checks with 25 ms between them gives the 10 s limit. Returns false rather than
		// throwing.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(25);
		}
		return false;
	}

	/** Logs the stand-in's user with this id in, as the login screen leaves it. */
	protected static PhUser logIn(String id) {
		// Takes the user record straight from the server, without going through the login screen.
		Config.phUsers = GsonServlet.GSON.fromJson(server.first("users", "id", id), PhUser.class);
		Config.phUsers.setFavorateList(new ArrayList<PhUserFavorate>(Arrays.asList(
				GsonServlet.GSON.fromJson(server.where("favourites", "userId", id), PhUserFavorate[].class))));
		// Saves the login with an empty password and auto-login on, so screens that read the saved
		// login see this user.
		new PreferencesService(RuntimeEnvironment.getApplication()).saveLoginInfo(Config.phUsers.getUser_Account(), "", true, id);
		return Config.phUsers;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
