/*
 * Holds the single id for an account removal; setId stores it unchanged, null included.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 注销用户请求
 */
public class DeleteUserReq extends CommonReq {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
