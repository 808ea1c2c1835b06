/*
 * Common contact record with paired getters and setters for most fields. zjType, isVisit,
 * createTime, userId and creater have setters but no getters, so values set there cannot be read
 * back through this class. A boolean click flag sits beside the data fields.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.Date;
import java.util.List;

/**
 * 常用就诊人
 */
public class PhCommonContactInfo {
	private String id;
	private String contactName;
	private String contactSex;
	/**
	 * Birthday is plain text, so no date format is checked when it is set.
	 */
	private String contactBrithday;
	/**
	 * setPhUserCard stores the list reference it is given, so later changes the caller makes to
	 * that list show up here too.
	 */
	private List<UserCard> phUserCard;
	private String zjType;
	private String medicalCardnum;
	private String isVisit;
	private String zjNumber;
	private String contactPersonName;
	private String contactPersonPhone;
	private String contactAdd;
	/**
	 * Only a setter exists, and it keeps the Date object passed in rather than a copy.
	 */
	private Date createTime;
	private String userId;
	private String contactPhone;
	/**
	 * Defaults to false until setClick is called; together with the card list and the creation
	 * time, it is one of the few fields that is not a string.
	 */
	private boolean click;
	private String creater;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactSex() {
		return contactSex;
	}

	public void setContactSex(String contactSex) {
		this.contactSex = contactSex;
	}

	public String getContactBrithday() {
		return contactBrithday;
	}

	public void setContactBrithday(String contactBrithday) {
		this.contactBrithday = contactBrithday;
	}

	public List<UserCard> getPhUserCard() {
		return phUserCard;
	}

	public void setPhUserCard(List<UserCard> phUserCard) {
		this.phUserCard = phUserCard;
	}

	public void setZjType(String zjType) {
		this.zjType = zjType;
	}

	public String getMedicalCardnum() {
		return medicalCardnum;
	}

	public void setMedicalCardnum(String medicalCardnum) {
		this.medicalCardnum = medicalCardnum;
	}

	public void setIsVisit(String isVisit) {
		this.isVisit = isVisit;
	}

	public String getZjNumber() {
		return zjNumber;
	}

	public void setZjNumber(String zjNumber) {
		this.zjNumber = zjNumber;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getContactPersonPhone() {
		return contactPersonPhone;
	}

	public void setContactPersonPhone(String contactPersonPhone) {
		this.contactPersonPhone = contactPersonPhone;
	}

	public String getContactAdd() {
		return contactAdd;
	}

	public void setContactAdd(String contactAdd) {
		this.contactAdd = contactAdd;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}
}
