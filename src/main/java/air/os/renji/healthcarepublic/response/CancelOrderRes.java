/*
 * Because it extends OrderRes, it carries message and smsContent in addition to responseCode.
 */
package air.os.renji.healthcarepublic.response;

/**
 * 取消预约应答：responseCode 为 "0" 表示成功
 */
public class CancelOrderRes extends OrderRes {
	private String responseCode;

	public String getResponseCode() {
		return responseCode;
	}
}
