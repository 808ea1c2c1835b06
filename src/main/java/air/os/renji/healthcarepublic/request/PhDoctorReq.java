/*
 * Filters a paged doctor list by hospital, department, name, isProDoc, yylx, doctor id and a date
 * range, and also carries a version string. Every value, page size and index included, is stored
 * as text without parsing.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 医生列表查询请求
 */
public class PhDoctorReq extends CommonReq {
	private String hosID;
	/**
	 * The underscore in dept_Id carries into its setter name, setDept_Id.
	 */
	private String dept_Id;
	private String docName;
	private String isProDoc;
	private String yylx;
	private String pageSize;
	private String pageIndex;
	private String docId;
	private String startDate;
	private String endDate;
	/**
	 * version is set like the other filters and is independent of VersionValidateReq.versionCode.
	 */
	private String version;

	public void setHosID(String hosID) {
		this.hosID = hosID;
	}

	public void setDept_Id(String dept_Id) {
		this.dept_Id = dept_Id;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setIsProDoc(String isProDoc) {
		this.isProDoc = isProDoc;
	}

	public void setYylx(String yylx) {
		this.yylx = yylx;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
