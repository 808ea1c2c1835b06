/*
 * Describes one favourite entry: its own id, its type, the target's id and the owning user. Values
 * are stored unchanged, and the type codes travel as strings. PhUserFavorateQueryReq extends this
 * class and inherits every field.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 收藏请求：收藏类型（1 医生，2 医院）、收藏对象 id
 */
public class PhUserFavorateReq extends CommonReq {
	private String favorateType;
	private String id;
	private String favorateId;
	private String userId;

	public void setFavorateType(String favorateType) {
		this.favorateType = favorateType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFavorateId(String favorateId) {
		this.favorateId = favorateId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
