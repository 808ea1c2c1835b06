/*
 * Response object with one PhHospitalInfo entity and a list of PhHotPic entries. The two are set
 * separately, so the info can be present while picList is null, or the reverse.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.entity.PhHotPic;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileHostpitalInfoRes extends CommonRes{
	//医院信息
	private PhHospitalInfo info;
	private List<PhHotPic> picList;
	public PhHospitalInfo getInfo() {
		return info;
	}
	public void setInfo(PhHospitalInfo info) {
		this.info = info;
	}
	public List<PhHotPic> getPicList() {
		return picList;
	}
	public void setPicList(List<PhHotPic> picList) {
		this.picList = picList;
	}
	
	
}
