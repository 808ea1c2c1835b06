/*
 * Carries the user id, user name and new password. newPwd is stored exactly as passed and is not
 * hashed here, unlike PreferencesService, which keeps only an md5.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 修改密码请求
 */
public class UpdatePwdReq extends CommonReq {
	private String userId;
	private String userName;
	private String newPwd;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
