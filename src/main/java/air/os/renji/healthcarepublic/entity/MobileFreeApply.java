/*
 * Bundles a PhFreeApply, a PhCommonContactInfo and a list of PhFreeApplyResBeanRes entries into
 * one object; each part starts null and is set separately.
 */
package air.os.renji.healthcarepublic.entity;

import air.os.renji.healthcarepublic.response.PhFreeApplyResBeanRes;

import java.util.List;

public class MobileFreeApply {
    private PhFreeApply phFreeApply;//上传挂号信息
    private PhCommonContactInfo commonContactInfo;//添加就诊人信息
    /**
     * The list is stored and returned by reference; its accessors keep the field's spelling,
     * getPhFreApplyRes and setPhFreApplyRes.
     */
    private List<PhFreeApplyResBeanRes> phFreApplyRes;//医生停诊信息
    
    public List<PhFreeApplyResBeanRes> getPhFreApplyRes() {
		return phFreApplyRes;
	}

	public void setPhFreApplyRes(List<PhFreeApplyResBeanRes> phFreApplyRes) {
		this.phFreApplyRes = phFreApplyRes;
	}

	public PhCommonContactInfo getCommonContactInfo() {
        return commonContactInfo;
    }

    public void setCommonContactInfo(PhCommonContactInfo commonContactInfo) {
        this.commonContactInfo = commonContactInfo;
    }

    public PhFreeApply getPhFreeApply() {
        return phFreeApply;
    }

    public void setPhFreeApply(PhFreeApply phFreeApply) {
        this.phFreeApply = phFreeApply;
    }
}
