/*
 * Adds a list of MobileFreeApply entries to CommonRes; the field has package access, so code in
 * this package can bypass the accessors.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.MobileFreeApply;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class PhFreeApplyRes extends CommonRes{
	
	 List<MobileFreeApply> freeApplys;

	public List<MobileFreeApply> getFreeApplys() {
		return freeApplys;
	}

	public void setFreeApplys(List<MobileFreeApply> freeApplys) {
		this.freeApplys = freeApplys;
	}
	

}
