/*
 * Holds a token check result in four independent fields: return code, error message, PhUser and an
 * OpProductService array; it extends no base response class.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.OpProductService;
import air.os.renji.healthcarepublic.entity.PhUser;

public class ValidateTokenResp {

	private String returnCode;
	
	private PhUser user;
	
	/**
	 * getServices returns the very array passed to setServices, so edits through either reference
	 * are shared.
	 */
	private OpProductService[] services;
	
	private String errMessage;

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public PhUser getUser() {
		return user;
	}

	public void setUser(PhUser user) {
		this.user = user;
	}

	public OpProductService[] getServices() {
		return services;
	}

	public void setServices(OpProductService[] services) {
		this.services = services;
	}
	
	
	
}
