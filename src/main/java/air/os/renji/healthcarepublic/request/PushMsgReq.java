/*
 * Request object carrying a list of PushMsgInfo entries. The setter keeps the caller's list
 * instance rather than a copy.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PushMsgInfo;

import com.melnevik.base.gson.CommonReq;

import java.util.List;

public class PushMsgReq extends CommonReq{
	private List<PushMsgInfo> resources;
	public List<PushMsgInfo> getResources() {
		return resources;
	}

	public void setResources(List<PushMsgInfo> resources) {
		this.resources = resources;
	}

	
}
