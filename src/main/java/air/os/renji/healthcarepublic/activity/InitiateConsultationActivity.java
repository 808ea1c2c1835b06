/*
 * Lets the user write a consultation with a title and a body and submit it to the server. The
 * header shows the "dep_name" extra, or Config.hosName when that extra is null or empty. Submit
 * first checks that both fields are non-blank after trimming. sendMessage then builds the request
 * from the two fields, from the "zixun_type" extra parsed as an int, and from the user, hospital
 * and department IDs held in static Config. Config.phUsers must therefore be set before
 * submitting. Only a server error number of 0 closes the screen; any other number, or a request
 * error, shows a failure toast.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.request.MobileConsultReq;
import air.os.renji.healthcarepublic.response.MobileConsultMessageRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class InitiateConsultationActivity extends FinalActivity {

	/**
	 * Both buttons reach afinalClick through the annotation's click attribute, and afinalClick
	 * switches on the view ID.
	 */
	@ViewInject(click = "afinalClick", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(click = "afinalClick", id = R.id.btn_submit)
	Button btn_submit;

	@ViewInject(id = R.id.top_title)
	TextView top_title;

	@ViewInject(id = R.id.et_title)
	EditText et_title;

	@ViewInject(id = R.id.et_content)
	EditText et_content;

	private String dep_name;

	private String zixun_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initiate_consultation);

		Intent intent = getIntent();
		dep_name = intent.getStringExtra("dep_name");
		zixun_type = intent.getStringExtra("zixun_type");

		initView();
	}

	private void initView() {
		if ("".equals(dep_name) || dep_name == null) {
			top_title.setText(Config.hosName);
		} else {
			top_title.setText(dep_name);
		}
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_submit:
			// Input is trimmed, so text made only of spaces counts as empty. The title is checked
			// first, so a missing title is reported even when the body is also empty.
			if (et_title.getText() == null
					|| "".equals(et_title.getText().toString().trim())) {
				ToastUtil.show(v.getContext(), "请输入标题");
			} else if (et_content.getText() == null
					|| "".equals(et_content.getText().toString().trim())) {
				ToastUtil.show(v.getContext(), "请输入内容");
			} else {
				sendMessage();
			}
			break;
		default:
			break;
		}
	}

	private void sendMessage() {
		MobileConsultReq req = new MobileConsultReq();
		// The untrimmed text is sent, so any leading and trailing spaces reach the server.
		req.setDeseaseName(et_title.getText().toString());
		req.setMessageContent(et_content.getText().toString());
		// parseInt needs the extra to be a decimal integer string. A null or non-numeric value
		// throws NumberFormatException here, before any request is built.
		req.setType(Integer.parseInt(zixun_type));
		req.setUid(Config.phUsers.getId());
		req.setHosId(Config.hosId);
		// An empty deptId leaves the request's department unset. A null deptId passes this test
		// and is still set.
		if (!"".equals(Config.deptId)) {
			req.setDeptId(Config.deptId);
		}
		// Operation code that selects the server action for this request.
		req.setOperType("328");

		GsonServlet<MobileConsultReq, MobileConsultMessageRes> gsServlet = new GsonServlet<MobileConsultReq, MobileConsultMessageRes>(
				this);
		gsServlet.request(req, MobileConsultMessageRes.class);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileConsultReq, MobileConsultMessageRes>() {

					@Override
					public void onResponseEnd(MobileConsultReq commonReq,
							MobileConsultMessageRes commonRes, boolean result,
							String errmsg, int responseCode) {

					}

					@Override
					public void onResponseEndSuccess(MobileConsultReq commonReq,
							MobileConsultMessageRes commonRes, String errmsg,
							int responseCode) {
						if (commonRes != null) {
							// The server's own status: 0 means the message was accepted, and any
							// other number counts as a failure even though the request itself
							// succeeded.
							int msgNo = commonRes.getErrMsgNo();
							if (msgNo == 0) {
								ToastUtil.show(InitiateConsultationActivity.this,
										"发送成功");
								InitiateConsultationActivity.this.finish();
							} else {
								ToastUtil.show(InitiateConsultationActivity.this,
										"发送失败");
							}
						}

					}

					@Override
					public void onResponseEndErr(MobileConsultReq commonReq,
							MobileConsultMessageRes commonRes, String errmsg,
							int responseCode) {
						// Shown whenever the request fails, whatever the error message says.
						ToastUtil.show(InitiateConsultationActivity.this, "发送失败");
					}
				});
	}

}
