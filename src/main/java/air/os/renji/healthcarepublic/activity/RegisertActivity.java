/*
 * Registers an account from a phone number, a password entered twice and an SMS code. afinalClick
 * handles all three buttons. The static helpers take the Activity as a parameter so they work
 * outside this class. The flow is: request a code with operation 501, which starts a countdown
 * kept in the button's tag; then submit operation 502 with the MD5 of the password. On success it
 * saves the login info, opens LoginActivity and finishes; onDestroy cancels any countdown still
 * running.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.request.UserReq;
import air.os.renji.healthcarepublic.response.SmsRes;
import air.os.renji.healthcarepublic.response.UserRes;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.EncryptUtil;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.IDCardUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnevik.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 注册：手机号 + 密码 + 短信验证码
 */
public class RegisertActivity extends FinalActivity {
	@ViewInject(id = R.id.et_regist_phone)
	EditText et_regist_phone;
	@ViewInject(id = R.id.et_regist_password)
	EditText et_regist_password;
	@ViewInject(id = R.id.et_regist_repwd)
	EditText et_regist_repwd;
	@ViewInject(id = R.id.et_regist_yzm)
	EditText et_regist_yzm;
	@ViewInject(id = R.id.btn_yzm_code, click = "afinalClick")
	Button btn_yzm_code;
	@ViewInject(id = R.id.bt_regist, click = "afinalClick")
	Button bt_regist;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
	}

	public void afinalClick(View v) {
		// Read and trimmed for every button, including back.
		String phone = et_regist_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_yzm_code:
			if (checkPhone(this, phone)) {
				sendCode(this, phone, "501", btn_yzm_code);
			}
			break;
		case R.id.bt_regist:
			// The password is not trimmed, so spaces count, and the repeat must match it exactly.
			String pwd = et_regist_password.getText().toString();
			String yzm = et_regist_yzm.getText().toString().trim();
			if (!checkPhone(this, phone)) {
				return;
			}
			// Checks run in order: empty password, mismatch, empty code; the first failure shows a
			// toast and nothing is sent.
			if (pwd.equals("")) {
				ToastUtil.show(this, "密码不能为空");
			} else if (!pwd.equals(et_regist_repwd.getText().toString())) {
				ToastUtil.show(this, "两次输入的密码不一致");
			} else if (yzm.equals("")) {
				ToastUtil.show(this, "验证码不能为空");
			} else {
				regist(phone, pwd, yzm);
			}
			break;
		}
	}

	/** 注册与找回密码共用：检查手机号与网络 */
	static boolean checkPhone(Activity a, String phone) {
		// Returns true only when the number is non-empty, passes IDCardUtil.isMobileNO, and
		// HttpUtil.checkNet succeeds; each failed check shows its own toast.
		if (phone.equals("")) {
			ToastUtil.show(a, "手机号不能为空");
		} else if (!IDCardUtil.isMobileNO(phone)) {
			ToastUtil.show(a, "手机号格式不正确");
		} else if (!HttpUtil.checkNet(a)) {
			ToastUtil.show(a, "网络连接失败");
		} else {
			return true;
		}
		return false;
	}

	static void showErr(Activity a, String errmsg, int responseCode) {
		// The server's message is shown only when responseCode is 200; any other code shows a
		// generic "system busy" text.
		ToastUtil.show(a, 200 == responseCode ? errmsg : "系统繁忙,请稍后再试...");
	}

	/**
	 * 请服务端向该手机发送验证码（operType 501 注册，503 找回密码），成功后按钮倒计时60秒；计时器存在按钮的 tag 中
	 */
	static void sendCode(final Activity a, String phone, String operType, final Button btn_yzm_code) {
		UserReq req = new UserReq();
		req.setUserAccount(phone);
		req.setOperType(operType);
		GsonServlet<UserReq, SmsRes> gServlet = new GsonServlet<UserReq, SmsRes>(a);
		gServlet.request(req, SmsRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserReq, SmsRes>() {
			@Override
			public void onResponseEndSuccess(UserReq commonReq, SmsRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(a, "验证码已发送");
				// The button stays disabled for the whole countdown, so no second request can
				// start until onFinish re-enables it.
				btn_yzm_code.setEnabled(false);
				// 60000 ms in 1000 ms steps; each tick shows the whole seconds left, e.g. 45300 ms
				// left gives "45秒后重发". The started timer is kept in the tag so onDestroy can
				// cancel it.
				btn_yzm_code.setTag(new CountDownTimer(60000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						btn_yzm_code.setText(millisUntilFinished / 1000 + "秒后重发");
					}

					@Override
					public void onFinish() {
						btn_yzm_code.setText("获取验证码");
						btn_yzm_code.setEnabled(true);
					}
				}.start());
			}

			@Override
			public void onResponseEndErr(UserReq commonReq, SmsRes commonRes, String errmsg, int responseCode) {
				showErr(a, errmsg, responseCode);
			}

			@Override
			public void onResponseEnd(UserReq commonReq, SmsRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	private void regist(final String phone, final String pwd, String yzm) {
		UserReq req = new UserReq();
		req.setUserAccount(phone);
		// Only the MD5 digest is sent; the plain password stays in pwd for the local save below.
		req.setPwd(EncryptUtil.md5(pwd));
		req.setYzm(yzm);
		req.setOperType("502");
		GsonServlet<UserReq, UserRes> gServlet = new GsonServlet<UserReq, UserRes>(this);
		gServlet.request(req, UserRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserReq, UserRes>() {
			@Override
			public void onResponseEndSuccess(UserReq commonReq, UserRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(RegisertActivity.this, "注册成功");
				// 登录界面从这里读出账号和密码
				new PreferencesService(RegisertActivity.this).saveLoginInfo(phone, pwd, true, commonRes.getPhUsers().getId());
				// Opens the login page and closes this one, so Back does not return to the filled
				// form.
				startActivity(new Intent(RegisertActivity.this, LoginActivity.class));
				finish();
			}

			@Override
			public void onResponseEndErr(UserReq commonReq, UserRes commonRes, String errmsg, int responseCode) {
				showErr(RegisertActivity.this, errmsg, responseCode);
			}

			@Override
			public void onResponseEnd(UserReq commonReq, UserRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The tag is null unless a code was sent successfully; otherwise the timer is cancelled so
		// it stops updating this page's button.
		if (btn_yzm_code.getTag() != null) {
			((CountDownTimer) btn_yzm_code.getTag()).cancel();
		}
		super.onDestroy();
	}
}
