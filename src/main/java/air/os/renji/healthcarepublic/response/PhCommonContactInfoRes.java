/*
 * Adds a list of PhCommonContactInfo entries to CommonRes.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class PhCommonContactInfoRes extends CommonRes {
	
	 /**
	  * The field has package access, not private, so classes in this package can read or replace
	  * it without the setter.
	  */
	 List<PhCommonContactInfo> phCommonContactInfoList;

	public List<PhCommonContactInfo> getPhCommonContactInfoList() {
		return phCommonContactInfoList;
	}

	public void setPhCommonContactInfoList(
			List<PhCommonContactInfo> phCommonContactInfoList) {
		this.phCommonContactInfoList = phCommonContactInfoList;
	}

}
