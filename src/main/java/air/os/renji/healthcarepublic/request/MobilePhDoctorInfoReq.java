/*
 * Request object holding hospital, department and expert id strings alongside a full PhDoctorInfo
 * entity. Each of the four is stored independently.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhDoctorInfo;

import com.melnevik.base.gson.CommonReq;

public class MobilePhDoctorInfoReq extends CommonReq{
	//专家信息
	private String hospId;
	private String deptId;
	private String expertId;
	/**
	 * Stored by reference next to the id fields. Nothing keeps its contents consistent with
	 * hospId, deptId or expertId.
	 */
	private PhDoctorInfo phDoctorInfo;
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getHospId() {
		return hospId;
	}
	public void setHospId(String hospId) {
		this.hospId = hospId;
	}
	public PhDoctorInfo getPhDoctorInfo() {
		return phDoctorInfo;
	}

	public void setPhDoctorInfo(PhDoctorInfo phDoctorInfo) {
		this.phDoctorInfo = phDoctorInfo;
	}
	
	
}
