/*
 * Robolectric tests for the common-patient screens (the list, the change screen and the add form),
 * run against the test server that AppTest exposes as `server`, after `logIn` picks the user. The
 * list is built first, and the change or add activity is then built from the intent the list just
 * started. Each test checks the screen, then reads the server's "contacts" table to see what was
 * stored. `settle()` follows every step that talks to the server, so its answer is applied before
 * the asserts run.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CommonlyPatientTest extends AppTest {

	/** Opens the logged-in user's common patients list and waits for the answer. */
	private CommonlyPatientListActivity list(Intent intent) {
		// A null intent opens the plain list. The appointment extra (see
		// pickingFromBookingHandsThePatientBack) turns it into a picker. `settle()` lets the
		// list's server answer fill the adapter before the caller counts rows.
		CommonlyPatientListActivity a = Robolectric.buildActivity(CommonlyPatientListActivity.class, intent).setup().visible().get();
		settle();
		return a;
	}

	private CommonlyPatientChangeActivity change(CommonlyPatientListActivity list, int row) {
		shadowOf(list.lvContactList).performItemClick(row);
		return Robolectric.buildActivity(CommonlyPatientChangeActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
	}

	/**
	 * The add form is reached only through the list's tvAddcontact, the same way a user reaches
	 * it.
	 */
	private CommonlyPatientEditActivity add(CommonlyPatientListActivity list) {
		list.tvAddcontact.performClick();
		return Robolectric.buildActivity(CommonlyPatientEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
	}

	/**
	 * Reads the stored row straight from the server table. It gives null once the contact is
	 * deleted, which deletesAPatient relies on.
	 */
	private JsonObject contact(String id) {
		return server.first("contacts", "id", id);
	}

	@Test
	public void listsTheUsersPatientsAndOpensOneForEditing() {
		logIn("1");
		CommonlyPatientListActivity list = list(null);
		// User 1 has three contacts. Row 0 is the user himself, marked by tv_myself.
		assertEquals(3, list.lvContactList.getAdapter().getCount());
		View own = list.lvContactList.getAdapter().getView(0, null, list.lvContactList);
		assertEquals("张伟", ((TextView) own.findViewById(air.os.renji.healthcarepublic.R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, own.findViewById(air.os.renji.healthcarepublic.R.id.tv_myself).getVisibility());
		// Tapping one's own row must not open the change screen.
		shadowOf(list.lvContactList).performItemClick(0);
		assertNull(shadowOf(list).getNextStartedActivity());

		CommonlyPatientChangeActivity c = change(list, 1);
		assertEquals("修改就诊人", c.top_title.getText().toString());
		assertEquals("张建国", c.et_contact_name.getText().toString());
		assertEquals("男", c.tv_contact_sex.getText().toString());
		assertEquals("C1002", c.et_shimin_card.getText().toString());
		assertEquals("13800000001", c.et_contact_contactphone.getText().toString());
	}

	@Test
	public void pickingFromBookingHandsThePatientBack() {
		logIn("1");
		final List<Intent> got = new ArrayList<Intent>();
		// The receiver is registered before the list opens, so the "from_commomly" broadcast sent
		// on a pick is caught.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, new IntentFilter("from_commomly"));
		// With the "appointment" extra, a row tap broadcasts the patient's id, name, ID number and
		// card, then finishes the list instead of opening the change screen.
		CommonlyPatientListActivity list = list(new Intent().putExtra("appointment", "appointment"));
		shadowOf(list.lvContactList).performItemClick(1);
		settle();
		assertTrue(list.isFinishing());
		assertEquals(1, got.size());
		assertEquals("2", got.get(0).getStringExtra("contactId"));
		assertEquals("张建国", got.get(0).getStringExtra("contactName"));
		assertEquals("310101195503150033", got.get(0).getStringExtra("ZjNumber"));
		assertEquals("C1002", got.get(0).getStringExtra("userCard"));
	}

	@Test
	public void addsAPatient() {
		logIn("1");
		CommonlyPatientListActivity list = list(null);
		CommonlyPatientEditActivity e = add(list);
		// For user 1 the fill-in-myself button is hidden; addsMyself shows it working for user 2.
		assertEquals(View.GONE, e.tv_add.getVisibility());
		e.et_contact_name.setText("赵敏");
		e.et_contact_phone.setText("13900000020");
		// The focus moves into and then out of the ID field. That focus change is what fills sex
		// and birthday from the ID number: 310115198511110025 yields 1985-11-11, and its even
		// second-last digit 2 means female.
		e.et_contact_idcard.requestFocus();
		e.et_contact_idcard.setText("310115198511110025");
		e.et_contact_add.requestFocus();
		assertEquals("女", e.tv_contact_sex.getText().toString());
		assertEquals("1985-11-11", e.tv_contact_birthday.getText().toString());
		e.et_contact_add.setText("上海市浦东新区世纪大道1号");
		e.et_shimin_card.setText("C1004");
		e.bt_save.performClick();
		settle();
		assertTrue(e.isFinishing());
		// Four contacts are seeded, so the new row gets id 5.
		JsonObject c = contact("5");
		assertEquals("1", c.get("userId").getAsString());
		assertEquals("赵敏", c.get("contactName").getAsString());
		assertEquals("2", c.get("contactSex").getAsString());
		// The card number is stored as the first object in the phUserCard array, not as a plain
		// field.
		assertEquals("C1004", c.getAsJsonArray("phUserCard").get(0).getAsJsonObject().get("card_Num").getAsString());
		// The list the form was opened from is refreshed with the added row, 3 becoming 4.
		assertEquals(4, list.lvContactList.getAdapter().getCount());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addsMyself() {
		logIn("2");
		CommonlyPatientEditActivity e = add(list(null));
		// tv_add copies the logged-in user's own data into the form. The saved row therefore
		// carries user 2's ID number, birthday and phone, and the sex derived from that ID.
		e.tv_add.performClick();
		assertEquals("女", e.tv_contact_sex.getText().toString());
		e.bt_save.performClick();
		settle();
		JsonObject c = contact("5");
		assertEquals("2", c.get("userId").getAsString());
		assertEquals("310104199002020027", c.get("zjNumber").getAsString());
		assertEquals("1990-02-02", c.get("contactBrithday").getAsString());
		assertEquals("13800000002", c.get("contactPhone").getAsString());
	}

	@Test
	public void editsAPatient() {
		logIn("1");
		CommonlyPatientListActivity list = list(null);
		CommonlyPatientChangeActivity c = change(list, 2);
		c.tv_contact_sex.performClick();
		// Item 1 of the sex picker is stored as contactSex "2", the same code addsAPatient stores
		// for "女".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		c.et_contact_medical_cardnum.setText("M1003");
		c.et_shimin_card.setText("C1003");
		c.et_contact_phone.setText("13900000099");
		c.bt_save.performClick();
		settle();
		assertTrue(c.isFinishing());
		JsonObject s = contact("3");
		assertEquals("2", s.get("contactSex").getAsString());
		assertEquals("M1003", s.get("medicalCardnum").getAsString());
		assertEquals("13900000099", s.get("contactPhone").getAsString());
		// Only contactPhone changes; the emergency number contactPersonPhone keeps its old value.
		assertEquals("13800000001", s.get("contactPersonPhone").getAsString());
		assertEquals("C1003", s.getAsJsonArray("phUserCard").get(0).getAsJsonObject().get("card_Num").getAsString());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// the next patient opened after a change still shows its emergency phone
		assertEquals("13800000001", change(list, 1).et_contact_contactphone.getText().toString());
	}

	@Test
	public void deletesAPatient() {
		logIn("1");
		CommonlyPatientListActivity list = list(null);
		CommonlyPatientChangeActivity c = change(list, 1);
		c.tv_del.performClick();
		// The neutral button is the one that confirms deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertTrue(c.isFinishing());
		assertNull(contact("2"));
		// The list drops from three rows to two once the contact is deleted.
		assertEquals(2, list.lvContactList.getAdapter().getCount());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addRefusesWrongInput() {
		logIn("1");
		CommonlyPatientEditActivity e = add(list(null));
		// Each save stops at the first failing check, in this order: name, address, ID validity,
		// duplicate ID, birthday against ID, phone.
		e.bt_save.performClick();
		assertEquals("您的姓名未填写", ShadowToast.getTextOfLatestToast());
		e.et_contact_name.setText("赵敏");
		e.et_contact_phone.setText("13900000020");
		e.et_contact_idcard.setText("310115198511110025");
		e.bt_save.performClick();
		assertEquals("您的常用就诊人住址未填写", ShadowToast.getTextOfLatestToast());
		e.et_contact_add.setText("上海市浦东新区世纪大道1号");
		// Only the last digit differs from a valid number, so the ID checksum fails.
		e.et_contact_idcard.setText("310115198511110026");
		e.bt_save.performClick();
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		// This is contact 2's ID number, which the user already has.
		e.et_contact_idcard.setText("310101195503150033");
		e.bt_save.performClick();
		assertEquals("您的常用就诊人的身份证已存在", ShadowToast.getTextOfLatestToast());
		e.et_contact_idcard.setText("310115198511110025");
		// Here the birthday is set directly, without leaving the ID field, so it no longer matches
		// 1985-11-11.
		e.tv_contact_birthday.setText("1985-11-12");
		e.bt_save.performClick();
		assertEquals("生日与身份证不符合", ShadowToast.getTextOfLatestToast());
		e.tv_contact_birthday.setText("1985-11-11");
		// Ten digits, one short of a mobile number.
		e.et_contact_phone.setText("1390000002");
		e.bt_save.performClick();
		assertEquals("您输入的手机号码无效。", ShadowToast.getTextOfLatestToast());
		// None of the refused saves reached the server: the table still holds the four seeded
		// rows, and the form stays open.
		settle();
		assertEquals(4, server.table("contacts").size());
		assertTrue(!e.isFinishing());
	}
}
