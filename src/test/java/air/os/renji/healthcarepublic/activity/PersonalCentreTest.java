/*
 * Drives the personal-centre screen (MyServerActivity) end to end after logging a user in. Each
 * test opens the screen with open(), then checks what it shows, from the server's user record and
 * from counts in the "config" preferences. It then clicks views and reads the intents the activity
 * started, or feeds activity results back in. The server table, the file store and Config.phUsers
 * are checked afterwards. The tests show that a change accepted by the server updates all three,
 * while a change the server refuses (user row removed first) leaves Config.phUsers and the
 * activity as they were.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal centre: the user, the tiles, the avatar and deleting the account. */
public class PersonalCentreTest extends AppTest {

	private static MyServerActivity open() {
		// The screen is built through setup() and made visible, and settle() runs before it is
		// returned, so callers see the data the screen loads after creation rather than its
		// initial layout.
		MyServerActivity a = Robolectric.buildActivity(MyServerActivity.class, new Intent()).setup().visible().get();
		settle();
		return a;
	}

	private static String started(Activity a) {
		// Each call consumes one queued started intent, so calls must follow the clicks one for
		// one and in the same order, or they read the wrong screen or hit a null.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static Bitmap head(MyServerActivity a) {
		// Assumes the avatar view holds a BitmapDrawable; any other drawable type makes the cast
		// throw.
		return ((BitmapDrawable) a.iv_user_head.getDrawable()).getBitmap();
	}

	@Test
	public void showsTheUserAndEveryTileOpensItsScreen() {
		logIn("1");
		// Written with commit() before the screen is built, so the counts are already stored when
		// the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putInt("collectCount", 2).putInt("messageCount", 3).commit();
		MyServerActivity a = open();
		assertEquals("张伟", a.tv_myservice_user_name.getText().toString());
		assertEquals("13800000001", a.tv_myservice_user_phone.getText().toString());
		assertEquals(32, head(a).getWidth()); // the stand-in's /photos/user1.png, not the 64 px pc_head
		assertEquals("2", a.tv_collecting.getText().toString());
		assertEquals("3", a.tv_message.getText().toString());
		assertEquals(View.VISIBLE, a.tv_message.getVisibility());

		// Map.ofEntries has no fixed iteration order, so every click is checked against started()
		// immediately rather than relying on the order of starts.
		Map<Integer, Class<?>> tiles = Map.ofEntries(Map.entry(R.id.iv_myservice_edit, EditPersonInfoActivity.class),
				Map.entry(R.id.ll_common_patient, CommonlyPatientListActivity.class),
				Map.entry(R.id.ll_myservice_collecting, MyCollectActivity.class),
				Map.entry(R.id.fl_myservice_message, MessageListActvity.class),
				Map.entry(R.id.ll_wszy, HealthResourcesActivity.class), Map.entry(R.id.ll_mzzx, MZZXDeptListActivity.class),
				Map.entry(R.id.ll_qbgd, ReportListActivity.class), Map.entry(R.id.ll_jkxj, HealthInformationActivity.class),
				Map.entry(R.id.ll_ycjy, StillMoreActivity.class), Map.entry(R.id.ll_xgmm, EditPassWordActivity.class));
		tiles.forEach((id, screen) -> {
			a.findViewById(id).performClick();
			assertEquals(screen.getName(), started(a));
		});
		// After the clicks the message badge is hidden and messageCount is stored as 0, unlike the
		// 3 shown at open.
		assertEquals(View.INVISIBLE, a.tv_message.getVisibility());
		assertEquals(0, a.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("messageCount", -1));
		// Both order tiles pass order_status as a string, "1" for waiting visits and "2" for
		// waiting assessments, and the second is checked to open QueryAppointmentActivity.
		a.ll_myservice_watiing_visit.performClick();
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("order_status"));
		a.ll_myservice_watiing_assess.performClick();
		Intent assess = shadowOf(a).getNextStartedActivity();
		assertEquals(QueryAppointmentActivity.class.getName(), assess.getComponent().getClassName());
		assertEquals("2", assess.getStringExtra("order_status"));
	}

	/** Picks item 0 (gallery) or 1 (camera) and returns a square picture of this size as the result. */
	private static void changeHead(MyServerActivity a, int item, String action, int size) {
		// Clicking the avatar shows a list dialog, and the chosen item decides which action the
		// started intent carries, which is asserted before the result is sent back.
		a.iv_user_head.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Intent asked = shadowOf(a).getNextStartedActivity();
		assertEquals(action, asked.getAction());
		Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF43A047);
		// The picture goes back under the "data" extra with RESULT_OK, and settle() follows so the
		// upload has completed before the caller asserts.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		settle();
	}

	@Test
	public void aNewHeadFromTheGalleryOrCameraIsSentAndShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("2");
		MyServerActivity a = open();
		// A 100 px gallery picture is expected to reach every place at once: the server's
		// user_Photo, Config.phUsers and the avatar view width.
		changeHead(a, 0, Intent.ACTION_GET_CONTENT, 100);
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("/avatars/user2.png", server.first("users", "id", "2").get("user_Photo").getAsString());
		assertEquals("/avatars/user2.png", Config.phUsers.getUser_Photo());
		assertEquals(100, head(a).getWidth());
		changeHead(a, 1, MediaStore.ACTION_IMAGE_CAPTURE, 80);
		assertEquals(80, head(a).getWidth());
		// a gallery that hands back only a link, without the picture, changes nothing
		a.iv_user_head.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")).putExtra("crop", "true"));
		settle();
		assertEquals(80, head(a).getWidth());
		// the stand-in keeps the picture sent, and a new personal centre shows it from there
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// The shown avatar is re-encoded as lossless PNG and must match the saved file byte for
		// byte, and a freshly opened screen must load the same 80 px picture back.
		head(a).compress(Bitmap.CompressFormat.PNG, 100, sent);
		assertArrayEquals(sent.toByteArray(), Files.readAllBytes(Paths.get("stubs/server/files/avatars/user2.png")));
		assertEquals(80, head(open()).getWidth());
	}

	@Test
	public void deletingTheAccountRemovesTheUser() {
		logIn("1");
		MyServerActivity a = open();
		// This view opens a confirmation dialog, and its neutral button is the one that confirms
		// the deletion.
		a.findViewById(R.id.ll_zxyh).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		// A confirmed deletion removes the server row, clears the logged-in user, starts
		// registration and finishes the screen.
		assertNull(server.first("users", "id", "1"));
		assertNull(Config.phUsers);
		assertEquals(RegisertActivity.class.getName(), started(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aRefusalLeavesTheUserAsItWas() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("1");
		MyServerActivity a = open();
		// The server row is removed behind the screen's back, so both the avatar change and the
		// deletion are refused by the server.
		server.table("users").remove(server.first("users", "id", "1"));
		changeHead(a, 0, Intent.ACTION_GET_CONTENT, 100);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		// On refusal the cached photo path keeps its logged-in value rather than the new upload
		// path.
		assertEquals("/photos/user1.png", Config.phUsers.getUser_Photo());
		a.findViewById(R.id.ll_zxyh).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertNotNull(Config.phUsers);
		assertFalse(a.isFinishing());
	}
}
