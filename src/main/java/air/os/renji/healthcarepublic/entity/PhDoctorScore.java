/*
 * Write-only score record with seven setters and no getters. docScore is an int, so it reads 0
 * until setDocScore runs, while each unset string field stays null.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 医生评分
 */
public class PhDoctorScore {
	private String docId;
	private String hospitalId;
	private String content;
	private String hospitalName;
	private String orderId;
	private int docScore;
	private String userId;

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Any int is accepted; no range is enforced here.
	 */
	public void setDocScore(int docScore) {
		this.docScore = docScore;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
