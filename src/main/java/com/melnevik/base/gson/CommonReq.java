/*
 * Serializable request base whose fields Gson writes as JSON; subclasses add their own fields
 * beside operType.
 */
package com.melnevik.base.gson;

import java.io.Serializable;

/**
 * 所有请求的基类，operType 指明服务端的操作
 */
public class CommonReq implements Serializable {
	private static final long serialVersionUID = 1L;
	private String operType;

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}
