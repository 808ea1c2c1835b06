/*
 * Collects everything one registration booking carries: schedule (scid, shiftDate, timeSection,
 * sortID), hospital, department and doctor, patient identity and contact, card data, complaint
 * text and fee. Every field, including regFee and the flags returnFlag and isNeedPay, is a String.
 * Numbers and flags therefore travel as text, and nothing here parses or checks them. Each setter
 * simply replaces its field.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 预约挂号请求
 */
public class OrderReq extends CommonReq {
	private String scid;
	private String deptl2Name;
	private String hospName;
	/**
	 * cardtype and cardNum are kept separate from certificateType and certificateNo; the two pairs
	 * are set independently and nothing ties one to the other.
	 */
	private String cardtype;
	private String cardNum;
	private String orgCodes;
	private String deptCode;
	private String userId;
	private String shiftDate;
	private String patientName;
	private String certificateType;
	private String certificateNo;
	private String phone;
	private String returnFlag;
	private String disease;
	private String symptom;
	private String timeSection;
	/**
	 * birthday and sex are set independently of certificateNo, so nothing here keeps them
	 * consistent. A caller that derives them, for example with IDCardUtil.getBirthdayByIdCard and
	 * getSexByIdCard, must set all three.
	 */
	private String birthday;
	private String sortID;
	private String isNeedPay;
	private String doctorId;
	private String hospId;
	private String deptName;
	private String doctorName;
	private String sex;
	/**
	 * regFee is text, so an amount is sent as written, with no rounding or numeric parsing.
	 */
	private String regFee;

	public void setScid(String scid) {
		this.scid = scid;
	}

	public void setDeptl2Name(String deptl2Name) {
		this.deptl2Name = deptl2Name;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setOrgCodes(String orgCodes) {
		this.orgCodes = orgCodes;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShiftDate(String shiftDate) {
		this.shiftDate = shiftDate;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setTimeSection(String timeSection) {
		this.timeSection = timeSection;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public void setIsNeedPay(String isNeedPay) {
		this.isNeedPay = isNeedPay;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}
}
