/*
 * Pairs a PhHospitalInfo filter with an optional position and search distance. The three numbers
 * are boxed Double, so each can be left null, whereas a primitive would read 0. The setters store
 * whatever they are given without checking ranges.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import com.melnevik.base.gson.CommonReq;

/**
 * 医院信息查询请求，可按经纬度和距离查附近医院
 */
public class MobileHospitalInfoReq extends CommonReq {
	private PhHospitalInfo phHospitalInfo;
	private Double latitude;
	private Double longitude;
	private Double distance;

	public void setPhHospitalInfo(PhHospitalInfo phHospitalInfo) {
		this.phHospitalInfo = phHospitalInfo;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
