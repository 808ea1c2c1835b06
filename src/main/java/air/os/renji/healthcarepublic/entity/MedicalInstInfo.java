/*
 * Holds the registration record of one medical institution as String fields only: codes, names,
 * address, contact, sponsor and administration data, plus hosp_id, icon and mech_level. With only
 * the implicit constructor every field starts null, and each getter and setter reads or assigns
 * one field with no check.
 */
package air.os.renji.healthcarepublic.entity;

public class MedicalInstInfo {
	/**
	 * id and hosp_id are separate fields, each set on its own; nothing here keeps them equal.
	 */
	private String id;
	private String mechName;//机构名称
	/**
	 * The codes in this class are strings, so leading zeros survive and nothing checks their
	 * length or format.
	 */
	private String mechCode;//机构代码
	private String ocmCode;//组织机构代码
	private String etCode;//	经济类型代码
	private String healthInstName;//			卫生机构信息名称
	private String healthInstCode;//			卫生机构信息代码
	private String adCode;//	行政区划代码
	private String stCode;//	服务对象代码
	/**
	 * hgC and hgS are set independently of stCode; the class does not derive one from another.
	 */
	private String hgC;//			服务对象代码(主要服务对象)
	private String hgS;//			服务对象代码(次要服务对象)
	private String spon;//	主办单位
	private String gasr;//	主管部门
	/**
	 * Registered capital is text, so any amount or wording is kept exactly as supplied and is not
	 * summed or compared here.
	 */
	private String regCapital;//	注册资金
	private String lrPerson;//	法人代表
	/**
	 * The branch flag is a String rather than a boolean, so its accepted values are set by whoever
	 * fills it.
	 */
	private String isBranch;//	是否分支机构
	private String mechAddress;//	机构地址
	/**
	 * Postal code and phone are free text; no digit or length check is made.
	 */
	private String postlaCode;//	邮政编码
	private String mechPhone;//	机构电话
	/**
	 * Name and code are separate fields, so they can disagree without any error.
	 */
	private String proCityName;//	省市名称
	private String proCityCode;//	省市代码
	private String areaName;//	区县名称
	private String hosp_id;//医院主键
	private String icon;//医院图标
	/**
	 * Level is text as supplied, with no ordering between levels defined here.
	 */
	private String mech_level;//医院的等级

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMechName() {
		return mechName;
	}

	public void setMechName(String mechName) {
		this.mechName = mechName;
	}

	public String getMechCode() {
		return mechCode;
	}

	public void setMechCode(String mechCode) {
		this.mechCode = mechCode;
	}

	public String getOcmCode() {
		return ocmCode;
	}

	public void setOcmCode(String ocmCode) {
		this.ocmCode = ocmCode;
	}

	public String getEtCode() {
		return etCode;
	}

	public void setEtCode(String etCode) {
		this.etCode = etCode;
	}

	public String getHealthInstName() {
		return healthInstName;
	}

	public void setHealthInstName(String healthInstName) {
		this.healthInstName = healthInstName;
	}

	public String getHealthInstCode() {
		return healthInstCode;
	}

	public void setHealthInstCode(String healthInstCode) {
		this.healthInstCode = healthInstCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public String getStCode() {
		return stCode;
	}

	public void setStCode(String stCode) {
		this.stCode = stCode;
	}

	public String getHgC() {
		return hgC;
	}

	public void setHgC(String hgC) {
		this.hgC = hgC;
	}

	public String getHgS() {
		return hgS;
	}

	public void setHgS(String hgS) {
		this.hgS = hgS;
	}

	public String getSpon() {
		return spon;
	}

	public void setSpon(String spon) {
		this.spon = spon;
	}

	public String getGasr() {
		return gasr;
	}

	public void setGasr(String gasr) {
		this.gasr = gasr;
	}

	public String getRegCapital() {
		return regCapital;
	}

	public void setRegCapital(String regCapital) {
		this.regCapital = regCapital;
	}

	public String getLrPerson() {
		return lrPerson;
	}

	public void setLrPerson(String lrPerson) {
		this.lrPerson = lrPerson;
	}

	public String getIsBranch() {
		return isBranch;
	}

	public void setIsBranch(String isBranch) {
		this.isBranch = isBranch;
	}

	public String getMechAddress() {
		return mechAddress;
	}

	public void setMechAddress(String mechAddress) {
		this.mechAddress = mechAddress;
	}

	public String getPostlaCode() {
		return postlaCode;
	}

	public void setPostlaCode(String postlaCode) {
		this.postlaCode = postlaCode;
	}

	public String getMechPhone() {
		return mechPhone;
	}

	public void setMechPhone(String mechPhone) {
		this.mechPhone = mechPhone;
	}

	public String getProCityName() {
		return proCityName;
	}

	public void setProCityName(String proCityName) {
		this.proCityName = proCityName;
	}

	public String getProCityCode() {
		return proCityCode;
	}

	public void setProCityCode(String proCityCode) {
		this.proCityCode = proCityCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}


	public String getHosp_id() {
		return hosp_id;
	}

	public void setHosp_id(String hosp_id) {
		this.hosp_id = hosp_id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMech_level() {
		return mech_level;
	}

	public void setMech_level(String mech_level) {
		this.mech_level = mech_level;
	}
}
