/*
 * Robolectric tests for outpatient consultation screens, which read hospital and department from
 * the static Config fields that each test sets before opening them. The department list either
 * opens a department's detail or, when asked by an order screen, returns the picked department as
 * a result. The question form posts the logged-in user's title and text to the test server's
 * "consultations" table. The terms screen shows a fixed text and closes on back.
 */
package air.os.renji.healthcarepublic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.os.renji.healthcarepublic.AppTest;
import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Outpatient consultation: the department list, the question form and the terms. */
public class ConsultationTest extends AppTest {

	/**
	 * Extras are key/value pairs given in turn. An odd count would make extras[k + 1] run past the
	 * end of the array. The activity is shown and settled, so any first server answer is already
	 * applied.
	 */
	private static <T extends Activity> T open(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		T a = Robolectric.buildActivity(c, i).setup().visible().get();
		settle();
		return a;
	}

	@Test
	public void departmentListOpensDetailOrReturnsPick() {
		// Hospital 2 has three departments.
		Config.hosId = "2";
		MZZXDeptListActivity a = open(MZZXDeptListActivity.class);
		assertEquals(3, a.lv_deptInfo.getAdapter().getCount());
		assertEquals("神经内科", ((TextView) a.lv_deptInfo.getChildAt(1).findViewById(R.id.tv_deptname)).getText().toString());
		shadowOf(a.lv_deptInfo).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HospitalDeptInfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("202", next.getStringExtra("dept_id"));
		// Picking a department also records it in Config.deptId, which later screens read.
		assertEquals("202", Config.deptId);

		// With "from_order", a tap returns result code 2 with dep_id and dep_name and closes the
		// list instead of starting the detail.
		a = open(MZZXDeptListActivity.class, "from_order", "from_order");
		shadowOf(a.lv_deptInfo).performItemClick(2);
		assertEquals(2, shadowOf(a).getResultCode());
		assertEquals("203", shadowOf(a).getResultIntent().getStringExtra("dep_id"));
		assertEquals("眼科", shadowOf(a).getResultIntent().getStringExtra("dep_name"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void departmentListWithoutHospitalSaysSo() {
		// This test sets no Config.hosId, so no request fills the list and the adapter stays null.
		MZZXDeptListActivity a = open(MZZXDeptListActivity.class);
		assertEquals("医院Id不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, a.lv_deptInfo.getAdapter());
	}

	@Test
	public void questionIsStored() {
		logIn("1");
		Config.hosId = "1";
		Config.deptId = "102";
		// The dep_name extra becomes the title. The stored deptId comes from Config.deptId, not
		// from the extra.
		InitiateConsultationActivity a = open(InitiateConsultationActivity.class, "dep_name", "消化内科", "zixun_type", "1");
		assertEquals("消化内科", a.top_title.getText().toString());
		a.et_title.setText("胃痛");
		a.et_content.setText("饭后胃痛两周");
		a.btn_submit.performClick();
		settle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The form maps its fields this way: uid from the login, deptId from Config, the title
		// into deseaseName, the text into messageContent.
		JsonObject c = server.table("consultations").get(0).getAsJsonObject();
		assertEquals("1", c.get("uid").getAsString());
		assertEquals("102", c.get("deptId").getAsString());
		assertEquals("胃痛", c.get("deseaseName").getAsString());
		assertEquals("饭后胃痛两周", c.get("messageContent").getAsString());
	}

	@Test
	public void questionNeedsTitleContentAndKnownDepartment() {
		logIn("1");
		Config.hosId = "1";
		Config.hosName = "东方第一医院";
		// The server refuses a department that is not in Config.hosId's hospital, so the send
		// fails and nothing is stored.
		Config.deptId = "201"; // a department of another hospital
		InitiateConsultationActivity a = open(InitiateConsultationActivity.class, "zixun_type", "1");
		// Without a dep_name extra, the title falls back to Config.hosName.
		assertEquals("东方第一医院", a.top_title.getText().toString());
		a.btn_submit.performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		a.et_title.setText("胃痛");
		// Content made only of spaces counts as empty.
		a.et_content.setText("  ");
		a.btn_submit.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		a.et_content.setText("饭后胃痛两周");
		a.btn_submit.performClick();
		settle();
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(0, server.table("consultations").size());
	}

	@Test
	public void attentionShowsFreeConsultationTerms() {
		ZXMZAttentionActivity a = open(ZXMZAttentionActivity.class);
		assertEquals("门诊咨询免费条款", ((TextView) a.findViewById(R.id.tv_hospital)).getText().toString());
		assertEquals(a.getString(R.string.clause), ((TextView) a.findViewById(R.id.tv_clause)).getText().toString());
		assertTrue(a.getString(R.string.clause).contains("免费"));
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}
}
