/*
 * Exposes the building list through a getter only. The getter returns null, not an empty list,
 * when no list was filled in.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.HosBuildInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

/**
 * 医院楼宇列表应答
 */
public class BuildRes extends CommonRes {
	private List<HosBuildInfo> hosBuildInfos;

	public List<HosBuildInfo> getHosBuildInfos() {
		return hosBuildInfos;
	}
}
