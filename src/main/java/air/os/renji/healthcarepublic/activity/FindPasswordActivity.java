/*
 * Resets a password from a phone number, an SMS code and a new password typed twice. Every button
 * goes through afinalClick. The code button reuses RegisertActivity.checkPhone and sendCode with
 * operType "503". Submit checks the fields, then resetPwd sends operType "504" with the MD5 of the
 * new password. On success the account and the plain new password are saved through
 * PreferencesService, LoginActivity opens and this screen finishes. onDestroy cancels any
 * CountDownTimer kept on the code button's tag.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.request.UserReq;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.EncryptUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码
 */
public class FindPasswordActivity extends FinalActivity {
	@ViewInject(id = R.id.et_phone_number)
	EditText et_phone_number;
	@ViewInject(id = R.id.et_yzm)
	EditText et_yzm;
	@ViewInject(id = R.id.et_new_pwd)
	EditText et_new_pwd;
	@ViewInject(id = R.id.et_repwd)
	EditText et_repwd;
	@ViewInject(id = R.id.btn_yzm_code, click = "afinalClick")
	Button btn_yzm_code;
	@ViewInject(id = R.id.btn_submit, click = "afinalClick")
	Button btn_submit;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
	}

	public void afinalClick(View v) {
		// Read and trimmed on every click, including back, because two branches need it.
		String phone = et_phone_number.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_yzm_code:
			if (RegisertActivity.checkPhone(this, phone)) {
				RegisertActivity.sendCode(this, phone, "503", btn_yzm_code);
			}
			break;
		case R.id.btn_submit:
			String yzm = et_yzm.getText().toString().trim();
			// Not trimmed, unlike phone and code, so spaces count as part of the password and the
			// repeat must match exactly.
			String pwd = et_new_pwd.getText().toString();
			if (!RegisertActivity.checkPhone(this, phone)) {
				return;
			}
			// Checks run in the order code, password, match, and only the first failure is shown.
			if (yzm.equals("")) {
				ToastUtil.show(this, "验证码不能为空");
			} else if (pwd.equals("")) {
				ToastUtil.show(this, "请输入新密码");
			} else if (!pwd.equals(et_repwd.getText().toString())) {
				ToastUtil.show(this, "新密码两次输入不一致");
			} else {
				resetPwd(phone, pwd, yzm);
			}
			break;
		}
	}

	private void resetPwd(final String phone, final String pwd, String yzm) {
		UserReq req = new UserReq();
		req.setUserAccount(phone);
		// Only the MD5 hash goes to the server. The plain pwd stays captured for the local save on
		// success.
		req.setPwd(EncryptUtil.md5(pwd));
		req.setYzm(yzm);
		req.setOperType("504");
		GsonServlet<UserReq, CommonRes> gServlet = new GsonServlet<UserReq, CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserReq, CommonRes>() {
			@Override
			public void onResponseEndSuccess(UserReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(FindPasswordActivity.this, "密码重置成功");
				// 登录界面从这里读出账号和新密码
				new PreferencesService(FindPasswordActivity.this).saveLoginInfo(phone, pwd, true, "");
				startActivity(new Intent(FindPasswordActivity.this, LoginActivity.class));
				finish();
			}

			@Override
			public void onResponseEndErr(UserReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
				// Error display is handed to RegisertActivity.showErr together with the response
				// code.
				RegisertActivity.showErr(FindPasswordActivity.this, errmsg, responseCode);
			}

			@Override
			public void onResponseEnd(UserReq commonReq, CommonRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The tag is null unless a timer was stored. Cancelling it stops further ticks on this
		// button after the screen is gone.
		if (btn_yzm_code.getTag() != null) {
			((CountDownTimer) btn_yzm_code.getTag()).cancel();
		}
		super.onDestroy();
	}
}
