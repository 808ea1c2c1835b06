/*
 * Write-only feedback record with four string setters and no getters, so no code here reads the
 * content, contact, phone model or system values back.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 意见反馈
 */
public class OpSuggest {
	private String content;
	private String contactway;
	private String phoneModel;
	private String system;

	public void setContent(String content) {
		this.content = content;
	}

	public void setContactway(String contactway) {
		this.contactway = contactway;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setSystem(String system) {
		this.system = system;
	}
}
