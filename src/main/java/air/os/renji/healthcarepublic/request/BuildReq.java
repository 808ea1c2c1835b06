/*
 * Request object holding one hospital id in addition to whatever CommonReq supplies.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class BuildReq extends CommonReq{
	private String hosId;

	public String getHosId() {
		return hosId;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}
	
}
