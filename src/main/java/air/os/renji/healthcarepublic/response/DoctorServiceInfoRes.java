/*
 * Response object describing one schedule entry. It holds ids for the schedule, hospital,
 * department, expert and clinic, plus the clinic's name and address, shift date, day section and
 * state. It also carries the registration total, time, place and fee, sex and age limits, a
 * time-division flag, and lists of ShiftcaseTime and ShiftcaseGroup entries. Every scalar is a
 * string, so the fee, the total and the age limits must be parsed by the reader and may be null or
 * non-numeric.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.ShiftcaseGroup;
import air.os.renji.healthcarepublic.entity.ShiftcaseTime;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class DoctorServiceInfoRes extends CommonRes{
	private String scid;
	private String hospitalId;
	private String hdeptId;
	private String expertId;
	private String clinicId;
	private String clinicName;
	private String shiftDate;
	private String state;
	private String daySection;
	private String regTotal;
	private String clinicAddress;
	/**
	 * Because this field and getRegAddress begin with get, their accessors are getGetRegTime,
	 * setGetRegTime, getGetRegAddress and setGetRegAddress. Code that looks the property up by
	 * name must use those.
	 */
	private String getRegTime;
	private String getRegAddress;
	private String regFee;
	private String sexLimit;
	/**
	 * The upper and lower age bounds are separate strings, and nothing here checks that the lower
	 * is not above the upper.
	 */
	private String ageUpperLimit;
	private String ageLowerLimit;
	/**
	 * Held as a string, not a boolean, so callers compare its text instead of testing it directly.
	 */
	private String isTimeDivision;
	/**
	 * Both lists are kept as the instances that were set and are null until then, so check them
	 * before iterating.
	 */
	private List<ShiftcaseTime> times;
	private List<ShiftcaseGroup> groups;
	
	public String getScid() {
		return scid;
	}
	public void setScid(String scid) {
		this.scid = scid;
	}
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHdeptId() {
		return hdeptId;
	}
	public void setHdeptId(String hdeptId) {
		this.hdeptId = hdeptId;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getClinicId() {
		return clinicId;
	}
	public void setClinicId(String clinicId) {
		this.clinicId = clinicId;
	}
	public String getClinicName() {
		return clinicName;
	}
	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}
	public String getShiftDate() {
		return shiftDate;
	}
	public void setShiftDate(String shiftDate) {
		this.shiftDate = shiftDate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getDaySection() {
		return daySection;
	}
	public void setDaySection(String daySection) {
		this.daySection = daySection;
	}
	public String getRegTotal() {
		return regTotal;
	}
	public void setRegTotal(String regTotal) {
		this.regTotal = regTotal;
	}
	public String getClinicAddress() {
		return clinicAddress;
	}
	public void setClinicAddress(String clinicAddress) {
		this.clinicAddress = clinicAddress;
	}
	public String getGetRegTime() {
		return getRegTime;
	}
	public void setGetRegTime(String getRegTime) {
		this.getRegTime = getRegTime;
	}
	public String getGetRegAddress() {
		return getRegAddress;
	}
	public void setGetRegAddress(String getRegAddress) {
		this.getRegAddress = getRegAddress;
	}
	public String getRegFee() {
		return regFee;
	}
	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}
	public String getSexLimit() {
		return sexLimit;
	}
	public void setSexLimit(String sexLimit) {
		this.sexLimit = sexLimit;
	}
	public String getAgeUpperLimit() {
		return ageUpperLimit;
	}
	public void setAgeUpperLimit(String ageUpperLimit) {
		this.ageUpperLimit = ageUpperLimit;
	}
	public String getAgeLowerLimit() {
		return ageLowerLimit;
	}
	public void setAgeLowerLimit(String ageLowerLimit) {
		this.ageLowerLimit = ageLowerLimit;
	}
	public String getIsTimeDivision() {
		return isTimeDivision;
	}
	public void setIsTimeDivision(String isTimeDivision) {
		this.isTimeDivision = isTimeDivision;
	}
	
	public List<ShiftcaseTime> getTimes() {
		return times;
	}
	public void setTimes(List<ShiftcaseTime> times) {
		this.times = times;
	}
	public List<ShiftcaseGroup> getGroups() {
		return groups;
	}
	public void setGroups(List<ShiftcaseGroup> groups) {
		this.groups = groups;
	}
	
	
	
}
