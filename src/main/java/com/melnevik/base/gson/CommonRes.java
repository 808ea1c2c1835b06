/*
 * Response base that Gson fills from server JSON; GsonServlet also needs HTTP 200 and a parsed
 * body before treating errMsgNo 0 as success.
 */
package com.melnevik.base.gson;

import java.io.Serializable;

/**
 * 所有应答的基类，errMsgNo 为 0 表示成功，errMsg 为给用户的提示
 */
public class CommonRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private int errMsgNo;
	private String errMsg;

	public int getErrMsgNo() {
		return errMsgNo;
	}

	public void setErrMsgNo(int errMsgNo) {
		this.errMsgNo = errMsgNo;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
