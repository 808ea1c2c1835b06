/*
 * Response object with a list of PhDoctorComment entries and a boolean flag.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhDoctorComment;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileDoctorCommentRes extends CommonRes{
	private List<PhDoctorComment> doctorCommentList;
	
	/**
	 * Defaults to false until set. For a boolean named isComment the accessors are isComment() and
	 * setComment(), and tools deriving a property name from them see comment.
	 */
	private boolean isComment;

	public List<PhDoctorComment> getDoctorCommentList() {
		return doctorCommentList;
	}

	public void setDoctorCommentList(List<PhDoctorComment> doctorCommentList) {
		this.doctorCommentList = doctorCommentList;
	}

	public boolean isComment() {
		return isComment;
	}

	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	

}
