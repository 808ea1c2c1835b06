/*
 * Each test opens account screens with Robolectric, fills their fields and clicks their buttons,
 * and waits with settle for the server replies. It then checks toasts, started activities,
 * Config.phUsers, saved preferences and the rows the test server holds. Helpers read server rows
 * directly, so a test can fetch the SMS code it just triggered or see what a save wrote.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.EncryptUtil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register, find password, change password and the profile against the stand-in. */
public class AccountTest extends AppTest {

	/**
	 * Built with an empty intent and made visible; unlike logInAs, it does not wait for replies.
	 */
	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c, new Intent()).setup().visible().get();
	}

	/** Logs in on the login screen; with a null name, as the screen fills the fields itself. */
	private static LoginActivity logInAs(String name, String pwd) {
		LoginActivity a = open(LoginActivity.class);
		// With a null name the fields keep whatever the screen filled in, such as a saved account
		// name.
		if (name != null) {
			a.et_login_username.setText(name);
			a.et_login_password.setText(pwd);
		}
		a.bt_login.performClick();
		settle();
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads the code the server recorded for that phone, so the screen must first have requested
	 * one; a missing row would throw.
	 */
	private static String code(String phone) {
		return server.first("smsCodes", "phone", phone).get("code").getAsString();
	}

	private static JsonObject user(String id) {
		return server.first("users", "id", id);
	}

	@Test
	public void logInAnswersTheUserWithCardsAndFavourites() {
		// Added before login, so the favourite list in the login reply must include it.
		server.table("favourites").add(JsonParser.parseString("{id:'99',userId:'1',favorateType:'1',favorateId:'3'}"));
		logInAs("13800000001", "123456");
		assertEquals("张伟", Config.phUsers.getName());
		assertEquals("M0001", Config.phUsers.getPhUserCard().get(0).getCard_Num());
		assertTrue(Config.phUsers.getFavorateList().stream().anyMatch(f -> f.getId().equals("99")));
		// The server also writes a login log row keyed by the user id.
		assertEquals("13800000001", server.first("loginLogs", "user_id", "1").get("user_name").getAsString());
		// the saved login fills the name next time; the password is kept only as its md5
		LoginActivity again = open(LoginActivity.class);
		// A fresh login screen fills in the account saved by the successful login.
		assertEquals("13800000001", again.et_login_username.getText().toString());
		assertEquals("", again.et_login_password.getText().toString());
		assertEquals(EncryptUtil.md5("123456"), new PreferencesService(again).getLoginInfo().get("pwd"));
	}

	@Test
	public void logInRoutesTheUserOnAsTheCallerAsked() {
		// flag_where 0 makes a successful login finish the screen.
		LoginActivity back = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag_where", 0)).setup().get();
		back.et_login_username.setText("13800000001");
		back.et_login_password.setText("123456");
		back.bt_login.performClick();
		settle();
		assertTrue(back.isFinishing());
		// Cleared so the second screen logs in afresh; its account name comes from the login saved
		// a moment ago, hence only the password is typed.
		Config.phUsers = null;
		LoginActivity centre = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("logintype", "grzx")).setup().get();
		centre.et_login_password.setText("123456");
		centre.bt_login.performClick();
		settle();
		// logintype grzx sends a successful login on to MyServerActivity before the screen
		// finishes.
		assertEquals(MyServerActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void logInRefusesEmptyFieldsAndAWrongPassword() {
		// No login is saved yet in this test, so the name stays empty and the screen refuses it.
		logInAs(null, null);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		logInAs("13800000001", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		logInAs("13800000001", "111111");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// None of the three attempts sets the logged-in user.
		assertNull(Config.phUsers);
	}

	@Test
	public void registerThenLogIn() {
		RegisertActivity a = open(RegisertActivity.class);
		a.et_regist_phone.setText("13800000009");
		// Requesting the code makes the server store it, and code() reads it back below.
		a.btn_yzm_code.performClick();
		settle();
		a.et_regist_password.setText("abc123");
		a.et_regist_repwd.setText("abc123");
		a.et_regist_yzm.setText(code("13800000009"));
		a.bt_regist.performClick();
		settle();
		// Successful registration opens the login screen, which then shows the new account.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class);
		assertEquals("13800000009", login.et_login_username.getText().toString());
		login.et_login_password.setText("abc123");
		login.bt_login.performClick();
		settle();
		assertEquals("13800000009", Config.phUsers.getUser_Account());
	}

	@Test
	public void registerRefusesATakenPhoneAndADifferentRepeat() {
		RegisertActivity a = open(RegisertActivity.class);
		a.et_regist_phone.setText("13800000002");
		a.btn_yzm_code.performClick();
		settle();
		// That phone already belongs to a server user, so the code request is refused with a
		// toast.
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		a.et_regist_phone.setText("13800000009");
		a.et_regist_password.setText("abc123");
		a.et_regist_repwd.setText("abc124");
		// The mismatched repeat is what gets refused, and no user row is created for the phone.
		a.et_regist_yzm.setText("123456");
		a.bt_regist.performClick();
		settle();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(server.first("users", "user_Account", "13800000009"));
	}

	@Test
	public void findPasswordThenTheOldOneFails() {
		FindPasswordActivity a = open(FindPasswordActivity.class);
		a.et_phone_number.setText("13800000001");
		a.btn_yzm_code.performClick();
		settle();
		// The code just sent to the phone confirms the reset.
		a.et_yzm.setText(code("13800000001"));
		a.et_new_pwd.setText("newpwd1");
		a.et_repwd.setText("newpwd1");
		a.btn_submit.performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After the reset the old password is rejected and the new one works.
		logInAs("13800000001", "123456");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		logInAs("13800000001", "newpwd1");
		assertEquals("张伟", Config.phUsers.getName());
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		logIn("1");
		// Saves login info holding the plain old password; the wrong-password toast below appears
		// without settle, so that check needs no server reply.
		new PreferencesService(RuntimeEnvironment.getApplication()).saveLoginInfo("13800000001", "123456", true, "1");
		EditPassWordActivity a = open(EditPassWordActivity.class);
		type(a, R.id.et_old_pwd, "111111");
		type(a, R.id.et_new_pwd, "abcdef");
		type(a, R.id.et_repwd, "abcdef");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("原始密码不正确", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_old_pwd, "123456");
		a.findViewById(R.id.btn_submit).performClick();
		settle();
		// The server keeps the md5 of the new password, and the screen then opens the home page.
		assertEquals(EncryptUtil.md5("abcdef"), user("1").get("pwd").getAsString());
		assertEquals(SystemHomePageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** User 2 without name, ID card and birthday, logged in. */
	private static EditPersonInfoActivity openProfileOfNewUser() {
		// The fields are removed from the server row before logIn reads it, so the logged-in user
		// lacks them too.
		user("2").remove("name");
		user("2").remove("id_Card");
		user("2").remove("birthday");
		logIn("2");
		new PreferencesService(RuntimeEnvironment.getApplication()).saveLoginInfo("13800000002", "654321", true, "2");
		return open(EditPersonInfoActivity.class);
	}

	@Test
	public void editProfileStoresItOnTheServer() {
		EditPersonInfoActivity a = openProfileOfNewUser();
		assertNotEquals(InputType.TYPE_NULL, a.tv_person_name.getInputType()); // an empty name can be entered
		a.tv_person_name.setText("王芳");
		// A 15-digit number; saving upgrades it to 18 digits by inserting 19 before the two-digit
		// birth year and appending a check digit, as the assertion below shows.
		a.et_person_idcard.setText("310101850315124");
		a.tv_person_sex.performClick();
		// Sex option index 1 is stored on the server as 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		a.tv_person_birthday.performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based: 2 means March, which is stored as month 03.
		d.updateDate(1985, 2, 15);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper deliver the chosen date to the screen.
		shadowOf(Looper.getMainLooper()).idle();
		a.et_person_address.setText("上海市长宁区1号");
		a.et_person_contactname.setText("王强");
		a.et_person_contactphone.setText("13900000003");
		a.et_human_card.setText("M0009");
		a.bt_save.performClick();
		settle();
		JsonObject u = user("2");
		assertEquals("王芳", u.get("name").getAsString());
		assertEquals("310101198503151240", u.get("id_Card").getAsString());
		assertEquals("2", u.get("sex").getAsString());
		assertEquals("1985-03-15", u.get("birthday").getAsString());
		assertEquals("上海市长宁区1号", u.get("user_add").getAsString());
		assertEquals("王强", u.get("contact_person_name").getAsString());
		// The hospital card number lands as the first entry of the user's card list.
		assertEquals("M0009", u.getAsJsonArray("phUserCard").get(0).getAsJsonObject().get("card_Num").getAsString());
		// Config.phUsers is updated too, with the 18-digit number.
		assertEquals("310101198503151240", Config.phUsers.getId_Card());
		assertEquals("王芳", Config.phUsers.getName());
	}

	@Test
	public void editProfileRefusesAnInvalidIdCard() {
		EditPersonInfoActivity a = openProfileOfNewUser();
		// Fourteen digits fail the length rule, and the server row keeps no ID card.
		a.et_person_idcard.setText("31010119850315");
		a.bt_save.performClick();
		settle();
		assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());
		assertNull(user("2").get("id_Card"));
	}
}
