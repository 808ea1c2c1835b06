/*
 * Request object wrapping one PhUserLoginLog entity, which the setter stores and the getter
 * returns as the same reference.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhUserLoginLog;

import com.melnevik.base.gson.CommonReq;

public class PhUserLoginLogReq extends CommonReq{
	private PhUserLoginLog loginLogInfo;

	public PhUserLoginLog getLoginLogInfo() {
		return loginLogInfo;
	}

	public void setLoginLogInfo(PhUserLoginLog loginLogInfo) {
		this.loginLogInfo = loginLogInfo;
	}
	
}
