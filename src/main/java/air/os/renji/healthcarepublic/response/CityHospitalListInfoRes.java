/*
 * Response object extending CommonRes with a list of CityHospitalListInfo entries. The getter
 * returns the same instance that was set, or null when none was.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.CityHospitalListInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class CityHospitalListInfoRes extends CommonRes{
	private List<CityHospitalListInfo> cityhospitallistInfos;

	public List<CityHospitalListInfo> getCityhospitallistInfos() {
		return cityhospitallistInfos;
	}

	public void setCityhospitallistInfos(
			List<CityHospitalListInfo> cityhospitallistInfos) {
		this.cityhospitallistInfos = cityhospitallistInfos;
	}
	
}
