/*
 * Feedback form: it checks that the contact and content fields are non-empty, then posts them with
 * device model and system details to Config.url under operation code 380. A successful response
 * with a body toasts and closes the screen, and an error toasts the server's message. The
 * selectcity button just finishes the screen.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.OpSuggest;
import air.os.renji.healthcarepublic.request.MobileSuggestReq;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UserFeedBackActivity extends FinalActivity {
	@ViewInject(id = R.id.et_feedback_contacts)
	EditText et_feedback_contacts;
	@ViewInject(id = R.id.et_feedback_content)
	EditText et_feedback_content;
	@ViewInject(id = R.id.tv_post_message, click = "afinalClick")
	TextView tv_post_message;
	@ViewInject(id = R.id.btn_selectcity, click = "afinalClick")
	Button btn_selectcity;
	private String phoneModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeedback);

		String model = Build.MODEL;
		String release = Build.VERSION.RELEASE;
		// Model and release come from Build. For example, model M and release 9 give "M ", then
		// Config.mobile, then "9" with no space before it.
		phoneModel = model + " " + Config.mobile + release;
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_selectcity:
			finish();
			break;
		case R.id.tv_post_message:
			// Both the contact and the content are needed.
			if ("".equals(et_feedback_contacts.getText().toString())
					|| "".equals(et_feedback_content.getText().toString())) {
				// The check uses the raw text with no trim, so input made only of spaces counts as
				// filled.
				Toast.makeText(this, "联系方式或内容不能为空", Toast.LENGTH_SHORT).show();
				// Returns before querySuggest, so no request is sent.
				return;
			}
			querySuggest();
			break;
		}

	}

	private void querySuggest() {
		MobileSuggestReq req = new MobileSuggestReq();
		OpSuggest suggest = new OpSuggest();
		suggest.setContent(et_feedback_content.getText().toString());
		suggest.setContactway(et_feedback_contacts.getText().toString());
		suggest.setPhoneModel(phoneModel);
		suggest.setSystem(Config.mobile);
		req.setSuggest(suggest);
		req.setOperType("380");
		GsonServlet<MobileSuggestReq, CommonRes> suggestServlet = new GsonServlet<MobileSuggestReq, CommonRes>(
				this);
		// Unlike the dictionary request on the home screen, this servlet gets Config.url directly.
		suggestServlet.setUrl(Config.url);
		suggestServlet.request(req, CommonRes.class);
		suggestServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileSuggestReq, CommonRes>() {

					@Override
					public void onResponseEnd(MobileSuggestReq commonReq,
							CommonRes commonRes, boolean isResponseOK,
							String errorMessage, int responseCode) {
					}

					@Override
					public void onResponseEndSuccess(MobileSuggestReq commonReq,
							CommonRes commonRes, String message, int responseCode) {
						// A null body does nothing, and the screen stays open with its text
						// intact.
						if (commonRes != null) {
							ToastUtil.show(UserFeedBackActivity.this, "发送成功");
							finish();
						}
					}

					@Override
					public void onResponseEndErr(MobileSuggestReq commonReq,
							CommonRes commonRes, String message, int responseCode) {
						// Shows the server's message as given, which may be empty.
						Toast.makeText(UserFeedBackActivity.this, message,
								Toast.LENGTH_SHORT).show();
					}

				});

	}

}
