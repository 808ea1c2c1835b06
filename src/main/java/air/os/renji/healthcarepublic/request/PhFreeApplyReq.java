/*
 * Request object carrying one PhFreeApply entity together with a list of PhFreeApplyResBeanRes
 * items from the response package.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhFreeApply;
import air.os.renji.healthcarepublic.response.PhFreeApplyResBeanRes;

import com.melnevik.base.gson.CommonReq;

import java.util.List;

public class PhFreeApplyReq extends CommonReq{
	private PhFreeApply apply;

	/**
	 * Holds the caller's own list instance, so later changes to that list show through the getter.
	 */
	private List<PhFreeApplyResBeanRes> phFreApplyRes;

	public PhFreeApply getApply() {
		return apply;
	}

	public void setApply(PhFreeApply apply) {
		this.apply = apply;
	}

	public List<PhFreeApplyResBeanRes> getPhFreApplyRes() {
		return phFreApplyRes;
	}

	public void setPhFreApplyRes(List<PhFreeApplyResBeanRes> phFreApplyRes) {
		this.phFreApplyRes = phFreApplyRes;
	}
	
}
