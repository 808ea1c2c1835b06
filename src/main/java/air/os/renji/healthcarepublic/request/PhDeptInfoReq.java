/*
 * Filters a paged department list by hospital, name, registration flag and featured flag. pageSize
 * and pageIndex are strings and are not range-checked here. Whether the first page is 0 or 1 is
 * decided by the code that builds the request.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 科室列表查询请求（分页）
 */
public class PhDeptInfoReq extends CommonReq {
	private String pageSize;
	private String pageIndex;
	private String isRegist;
	private String depName;
	private String isFeatureDept;
	private String hosID;

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setIsRegist(String isRegist) {
		this.isRegist = isRegist;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setIsFeatureDept(String isFeatureDept) {
		this.isFeatureDept = isFeatureDept;
	}

	public void setHosID(String hosID) {
		this.hosID = hosID;
	}
}
