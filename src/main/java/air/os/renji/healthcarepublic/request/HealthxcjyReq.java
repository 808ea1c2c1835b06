/*
 * A one-field request whose setter keeps the category key exactly as passed, with no validation.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 健康宣教文章查询请求，jkxjlb 为类别的字典项 key
 */
public class HealthxcjyReq extends CommonReq {
	private String jkxjlb;

	public void setJkxjlb(String jkxjlb) {
		this.jkxjlb = jkxjlb;
	}
}
