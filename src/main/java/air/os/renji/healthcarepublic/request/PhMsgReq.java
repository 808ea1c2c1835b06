/*
 * Pages one user's message list. pageSize, pageIndex and userId are strings stored as given, so an
 * empty userId passes through unchanged.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 消息列表查询请求（分页）
 */
public class PhMsgReq extends CommonReq {
	private String pageSize;
	private String pageIndex;
	private String userId;

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
