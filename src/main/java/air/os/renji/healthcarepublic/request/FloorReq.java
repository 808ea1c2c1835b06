/*
 * A one-field request; setBuildId stores the building key unchanged, with no validation.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 楼层查询请求，buildId 为楼栋主键
 */
public class FloorReq extends CommonReq {
	private String buildId;

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}
}
