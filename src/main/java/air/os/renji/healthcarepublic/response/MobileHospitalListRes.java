/*
 * Response object extending CommonRes with a list of PhHospitalInfo entries under the field name
 * hostpitalInfoList, spelled the same way in its accessors.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileHospitalListRes extends CommonRes{
	private List<PhHospitalInfo> hostpitalInfoList;

	public List<PhHospitalInfo> getHostpitalInfoList() {
		return hostpitalInfoList;
	}

	public void setHostpitalInfoList(List<PhHospitalInfo> hostpitalInfoList) {
		this.hostpitalInfoList = hostpitalInfoList;
	}
	
	
}
