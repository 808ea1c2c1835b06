/*
 * Serves login, registration and password recovery alike. Account, password and yzm are stored as
 * given, and the password is not hashed here.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 登录、注册与找回密码请求
 */
public class UserReq extends CommonReq {
	private String userAccount;
	private String pwd;
	private String yzm;

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
