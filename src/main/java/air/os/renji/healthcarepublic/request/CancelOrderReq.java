/*
 * Write-only request for cancelling an order: six string setters on top of the shared CommonReq
 * base, with no getters here. setoId keeps the lower-case o of the oId field, which is separate
 * from orderId.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 取消预约请求
 */
public class CancelOrderReq extends CommonReq {
	private String orderId;
	private String hospId;
	private String oId;
	private String scid;
	private String strSSID;
	private String userId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	public void setoId(String oId) {
		this.oId = oId;
	}

	public void setScid(String scid) {
		this.scid = scid;
	}

	public void setStrSSID(String strSSID) {
		this.strSSID = strSSID;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
