/*
 * Describes the running client for an update check: clientsys, client type, an authentication code
 * and versionCode. versionCode is a String, so the int from DeviceHelper.getVersionCode must be
 * converted to text before setVersionCode.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 版本检查请求
 */
public class VersionValidateReq extends CommonReq {
	private String clientsys;
	private String clientType;
	private String authenticationCode;
	private String versionCode;

	public void setClientsys(String clientsys) {
		this.clientsys = clientsys;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setAuthenticationCode(String authenticationCode) {
		this.authenticationCode = authenticationCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
