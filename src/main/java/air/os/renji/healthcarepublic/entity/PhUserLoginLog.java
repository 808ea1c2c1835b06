/*
 * Write-only login log entry with four string setters and no getters, so nothing here reads the
 * values back once they are set.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 登录日志
 */
public class PhUserLoginLog {
	private String imei;
	private String user_id;
	private String user_name;
	private String mobile_type;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setMobile_type(String mobile_type) {
		this.mobile_type = mobile_type;
	}
}
