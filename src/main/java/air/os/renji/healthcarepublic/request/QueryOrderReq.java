/*
 * Filters a user's booking records by state and by a creation-date window. createSDate and
 * createEDate are free text, and nothing here ensures either one is set or that start precedes
 * end.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 预约记录查询请求
 */
public class QueryOrderReq extends CommonReq {
	private String orderState;
	private String createSDate;
	private String createEDate;
	private String userId;

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setCreateSDate(String createSDate) {
		this.createSDate = createSDate;
	}

	public void setCreateEDate(String createEDate) {
		this.createEDate = createEDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
