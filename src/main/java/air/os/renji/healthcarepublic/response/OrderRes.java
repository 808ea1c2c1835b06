/*
 * A read-only pair of strings for a booking result. Both getters return null when the values are
 * absent. CancelOrderRes builds on this class.
 */
package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 预约挂号应答：提示标题和短信内容
 */
public class OrderRes extends CommonRes {
	private String message;
	private String smsContent;

	public String getMessage() {
		return message;
	}

	public String getSmsContent() {
		return smsContent;
	}
}
