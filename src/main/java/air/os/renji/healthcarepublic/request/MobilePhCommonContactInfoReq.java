/*
 * Request object wrapping one PhCommonContactInfo entity. The field is package-private rather than
 * private, so code in this package can read or set it without the accessors.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;

import com.melnevik.base.gson.CommonReq;

public class MobilePhCommonContactInfoReq extends CommonReq{
		//常用就诊人信息
		PhCommonContactInfo phCommonContactInfo;

		public PhCommonContactInfo getPhCommonContactInfo() {
			return phCommonContactInfo;
		}

		public void setPhCommonContactInfo(PhCommonContactInfo phCommonContactInfo) {
			this.phCommonContactInfo = phCommonContactInfo;
		}
		
		
}
