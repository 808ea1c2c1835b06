/*
 * A read-only doctor list; getPhDoctorInfos returns null rather than an empty list when no doctors
 * were filled in.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhDoctorInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

/**
 * 医生列表应答
 */
public class PhDoctorRes extends CommonRes {
	private List<PhDoctorInfo> phDoctorInfos;

	public List<PhDoctorInfo> getPhDoctorInfos() {
		return phDoctorInfos;
	}
}
