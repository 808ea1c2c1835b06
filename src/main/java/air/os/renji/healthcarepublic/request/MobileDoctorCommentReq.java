/*
 * Wraps a PhDoctorComment entity. The setter keeps the reference rather than a copy, so later
 * changes to that entity show through this request.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhDoctorComment;

import com.melnevik.base.gson.CommonReq;

/**
 * 医生评价请求
 */
public class MobileDoctorCommentReq extends CommonReq {
	private PhDoctorComment phDoctorComment;

	public void setPhDoctorComment(PhDoctorComment phDoctorComment) {
		this.phDoctorComment = phDoctorComment;
	}
}
