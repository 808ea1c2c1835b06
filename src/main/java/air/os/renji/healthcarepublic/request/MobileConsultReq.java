/*
 * Gathers a consultation request: the disease name, the message text, a numeric type, and the
 * hospital, department and user ids. The setters store values unchanged. type is a primitive int,
 * so it reads 0 until setType is called, while the string fields stay null until set.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 发起咨询请求
 */
public class MobileConsultReq extends CommonReq {
	private String deseaseName;
	private String messageContent;
	private int type;
	private String hosId;
	private String deptId;
	private String uid;

	public void setDeseaseName(String deseaseName) {
		this.deseaseName = deseaseName;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
