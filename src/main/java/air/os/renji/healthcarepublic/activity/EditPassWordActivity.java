/*
 * Lets a logged-in user change their password. The submit button runs checkPwd, which checks the
 * three fields in order and stops at the first failing rule with a toast. Only when every rule
 * passes does it call editPassWord, which sends an update request through GsonServlet with the
 * user's id and account taken from the shared Config.phUsers. On a non-null response the callback
 * clears the stored login, empties Config.phUsers, saves the account again with the new password
 * and opens SystemHomePageActivity.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.request.UpdatePwdReq;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.EncryptUtil;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;

/**
 * 修改密码
 * 
 */
public class EditPassWordActivity extends Activity {
	private Button btn_back;
	private Button btn_submit;
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_repwd;
	/**
	 * Created in onCreate before any listener is attached, so checkPwd can always reach it.
	 */
	private PreferencesService preferencesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password);
		preferencesService = new PreferencesService(getApplicationContext());
		// initView must run before setListener, because the listeners are attached to the buttons
		// it looks up.
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_repwd = (EditText) findViewById(R.id.et_repwd);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPwd();
			}
		});
	}

	/**
	 * 验证密码合法性
	 */
	protected void checkPwd() {
		// The emptiness tests use the raw text, so whitespace-only input passes them. A new
		// password of spaces then trims to "" and fails the length rule.
		if (TextUtils.isEmpty(et_old_pwd.getText())) {
			Toast.makeText(EditPassWordActivity.this, "请输入原始密码", Toast.LENGTH_LONG).show();
		} else {
			String old_pwd = et_old_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(et_new_pwd.getText())) {
				Toast.makeText(EditPassWordActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
			} else {
				String new_pwd = et_new_pwd.getText().toString().trim();
				if (TextUtils.isEmpty(et_repwd.getText())) {
					Toast.makeText(EditPassWordActivity.this, "请再次输入新密码", Toast.LENGTH_LONG).show();
				} else {
					String re_pwd = et_repwd.getText().toString().trim();
					// The stored "pwd" value is compared with the MD5 of the trimmed old password,
					// so this only matches when the saved value is in that MD5 form.
					if (!preferencesService.getLoginInfo().get("pwd").toString().equals(EncryptUtil.md5(old_pwd))) {
						Toast.makeText(EditPassWordActivity.this, "原始密码不正确", Toast.LENGTH_LONG).show();
					} else if (new_pwd.length() < 6) {
						Toast.makeText(EditPassWordActivity.this, "请输入6位长度有效密码", Toast.LENGTH_LONG).show();
					} else if (!new_pwd.equals(re_pwd)) {
						Toast.makeText(EditPassWordActivity.this, "新密码两次输入不一致", Toast.LENGTH_LONG).show();
					} else {
						editPassWord(Config.phUsers.getId(), Config.phUsers.getUser_Account(), new_pwd);
					}
				}
			}
		}
	}

	/**
	 * 网络请求
	 */
	private void editPassWord(final String userId, final String userName, final String newPwd) {
		// With no network a toast is shown and no request is built.
		if (!HttpUtil.checkNet(EditPassWordActivity.this)) {
			ToastUtil.show(EditPassWordActivity.this, "网络连接失败");
		} else {
			UpdatePwdReq req = new UpdatePwdReq();
			req.setUserId(userId);
			req.setUserName(userName);
			req.setNewPwd(newPwd);
			req.setOperType("388");
			GsonServlet<UpdatePwdReq, CommonRes> gServlet = new GsonServlet<UpdatePwdReq, CommonRes>(EditPassWordActivity.this);
			gServlet.request(req, CommonRes.class);
			// The callbacks use the userId and userName parameters rather than Config.phUsers,
			// because the success path sets Config.phUsers to null before saving the login again.
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UpdatePwdReq, CommonRes>() {

				@Override
				public void onResponseEndSuccess(UpdatePwdReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
					// A null response shows nothing and leaves the screen open.
					if (commonRes != null) {
						ToastUtil.show(EditPassWordActivity.this, "修改成功");
						preferencesService.clearLogin();
						Config.phUsers = null;
						preferencesService.saveLoginInfo(userName, newPwd, true, userId);
						Intent intent = new Intent(EditPassWordActivity.this, SystemHomePageActivity.class);
						startActivity(intent);
						finish();
					}
				}

				@Override
				public void onResponseEndErr(UpdatePwdReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
					ToastUtil.show(EditPassWordActivity.this, "系统繁忙,请稍候再试...");
				}

				@Override
				public void onResponseEnd(UpdatePwdReq commonReq, CommonRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
				}
			});
		}
	}
}
