/*
 * Response object carrying three independent lists: PhIcd disease entries, PhDeptInfo departments
 * and PhHospitalInfo hospitals. Each list has its own getter and setter, and nothing links an
 * entry in one list to entries in another. Any one of them can be null or empty while the others
 * are filled.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhDeptInfo;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.entity.PhIcd;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileDiseaseRes extends CommonRes{
	private List<PhIcd> diseaseList;
	private List<PhDeptInfo> deptList;
	private List<PhHospitalInfo> hospList;
	
	public List<PhIcd> getDiseaseList() {
		return diseaseList;
	}
	public void setDiseaseList(List<PhIcd> diseaseList) {
		this.diseaseList = diseaseList;
	}
	public List<PhDeptInfo> getDeptList() {
		return deptList;
	}
	public void setDeptList(List<PhDeptInfo> deptList) {
		this.deptList = deptList;
	}
	public List<PhHospitalInfo> getHospList() {
		return hospList;
	}
	public void setHospList(List<PhHospitalInfo> hospList) {
		this.hospList = hospList;
	}
	
	

}
