/*
 * A single-field request; setName stores the search text as given, including an empty or null
 * value.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 按名称综合查询科室或医生请求
 */
public class MobileQueryDeptOrDoctorReq extends CommonReq {
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}
