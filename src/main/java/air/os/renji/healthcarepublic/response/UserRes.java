/*
 * Holds one PhUser, returned by getPhUsers, or null when none was filled in.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhUser;

import com.melnevik.base.gson.CommonRes;

/**
 * 登录应答
 */
public class UserRes extends CommonRes {
	private PhUser phUsers;

	public PhUser getPhUsers() {
		return phUsers;
	}
}
