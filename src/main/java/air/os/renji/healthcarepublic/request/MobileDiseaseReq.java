/*
 * Request object with four string filters: an icd id, a department id, a disease name and an area
 * id. Each has a plain getter and setter with no checks, so any filter left unset stays null in
 * the request.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class MobileDiseaseReq extends CommonReq{
	private String icdId;
	private String deptId;
	private String diseaseName;
	
	private String areaId;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getIcdId() {
		return icdId;
	}

	public void setIcdId(String icdId) {
		this.icdId = icdId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
	
}
