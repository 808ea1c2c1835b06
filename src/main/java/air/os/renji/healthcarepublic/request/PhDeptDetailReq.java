/*
 * A one-field request; setId keeps the department key exactly as passed, null included.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 科室详情请求
 */
public class PhDeptDetailReq extends CommonReq {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
