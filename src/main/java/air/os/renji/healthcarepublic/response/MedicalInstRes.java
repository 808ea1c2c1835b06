/*
 * Response object extending CommonRes whose only added field is a list of MedicalInstInfo entries,
 * stored and returned by reference.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.MedicalInstInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MedicalInstRes extends CommonRes {
	
	private List<MedicalInstInfo> medicalInstInfos;

	public List<MedicalInstInfo> getMedicalInstInfos() {
		return medicalInstInfos;
	}

	public void setMedicalInstInfos(List<MedicalInstInfo> medicalInstInfos) {
		this.medicalInstInfos = medicalInstInfos;
	}


}
