/*
 * Holds doctor data for a response in two independent slots: a list of PhDoctorInfo for list
 * results and a single PhDoctorInfo for one doctor; either may stay null.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhDoctorInfo;

import java.util.List;

public class MobilePhDoctorInfoRes  extends BaseRes{
  
	private List<PhDoctorInfo> phDoctorInfoList;
     private PhDoctorInfo doctorInfo;
	public List<PhDoctorInfo> getPhDoctorInfoList() {
		return phDoctorInfoList;
	}

	public void setPhDoctorInfoList(List<PhDoctorInfo> phDoctorInfoList) {
		this.phDoctorInfoList = phDoctorInfoList;
	}

	public PhDoctorInfo getDoctorInfo() {
		return doctorInfo;
	}

	public void setDoctorInfo(PhDoctorInfo doctorInfo) {
		this.doctorInfo = doctorInfo;
	}
}
