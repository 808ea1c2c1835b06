/*
 * Wraps a UserEntity under the field name phUser; the setter stores the reference, not a copy.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.UserEntity;

import com.melnevik.base.gson.CommonReq;

/**
 * 修改用户信息请求
 */
public class UserModifyReq extends CommonReq {
	private UserEntity phUser;

	public void setPhUser(UserEntity phUser) {
		this.phUser = phUser;
	}
}
