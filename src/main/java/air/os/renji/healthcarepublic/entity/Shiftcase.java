/*
 * A string-only holder for one schedule slot. It carries department, expert and clinic ids, the
 * date and day section, a state, a registration total and a fee. Each field has a plain getter and
 * setter and starts as null.
 */
package air.os.renji.healthcarepublic.entity;

public class Shiftcase {

	/**
	 * deptl2 and scid are stored verbatim; no rule ties them to the other ids.
	 */
	private String deptl2;
	private String scid;
	private String hdeptId;
	private String expertId;
	private String clinicId;
	private String clinicName;
	private String shiftDate;
	private String state;
	private String daySection;
	/**
	 * regTotal and registerFee are Strings, so any count check or fee arithmetic must parse them
	 * first.
	 */
	private String regTotal;
	private String registerFee;

	public String getDeptl2() {
		return deptl2;
	}

	public void setDeptl2(String deptl2) {
		this.deptl2 = deptl2;
	}

	public String getScid() {
		return scid;
	}

	public void setScid(String scid) {
		this.scid = scid;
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

	public String getRegisterFee() {
		return registerFee;
	}

	public void setRegisterFee(String registerFee) {
		this.registerFee = registerFee;
	}

}
