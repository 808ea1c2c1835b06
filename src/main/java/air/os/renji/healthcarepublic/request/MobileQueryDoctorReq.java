/*
 * Describes a registration doctor lookup by department code and name, yylx, hospital and a date
 * range. The start and end dates are plain strings, so nothing here checks their format or that
 * start comes before end. Callers must supply the form the receiving side expects.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 挂号科室医生查询请求
 */
public class MobileQueryDoctorReq extends CommonReq {
	private String deptCode;
	private String deptName;
	private String yylx;
	private String startDate;
	private String endDate;
	private String hospId;

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setYylx(String yylx) {
		this.yylx = yylx;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}
}
