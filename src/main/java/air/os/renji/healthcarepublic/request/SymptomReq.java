/*
 * A one-field request; setId stores the symptom key unchanged, null included.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 症状对应科室查询请求
 */
public class SymptomReq extends CommonReq {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
