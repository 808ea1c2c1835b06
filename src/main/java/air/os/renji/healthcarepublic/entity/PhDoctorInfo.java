/*
 * Doctor record of twenty-one string fields, each with a getter. sortLetters is the only field
 * with a setter, so it is the only value that can be assigned after creation. Several id fields
 * sit side by side (id, userId, doctor_Id, expert_Id, serviceExpertId and the hospital and
 * department ids), and this class does not link them to each other.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 医生信息
 */
public class PhDoctorInfo {
	private String id;
	private String depName;
	private String doctor_Name;
	private String level;
	private String userId;
	private String photo;
	private String introduce;
	private String job_title;
	private String expertise;
	private String serviceHospId;
	private String serviceDeptId;
	private String serviceExpertId;
	private String doctor_Id;
	private String doctor_Deptid;
	private String expert_Id;
	private String hosp_Id;
	private String serviceNum;
	/**
	 * Writable so a caller can fill it in after loading; nothing here derives it from the doctor's
	 * name.
	 */
	private String sortLetters;
	private String week;
	/**
	 * isOrder and isConsult are strings, not booleans, so callers must compare them as text.
	 */
	private String isOrder;
	private String isConsult;

	public String getId() {
		return id;
	}

	public String getDepName() {
		return depName;
	}

	public String getDoctor_Name() {
		return doctor_Name;
	}

	public String getLevel() {
		return level;
	}

	public String getUserId() {
		return userId;
	}

	public String getPhoto() {
		return photo;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getJob_title() {
		return job_title;
	}

	public String getExpertise() {
		return expertise;
	}

	public String getServiceHospId() {
		return serviceHospId;
	}

	public String getServiceDeptId() {
		return serviceDeptId;
	}

	public String getServiceExpertId() {
		return serviceExpertId;
	}

	public String getDoctor_Id() {
		return doctor_Id;
	}

	public String getDoctor_Deptid() {
		return doctor_Deptid;
	}

	public String getExpert_Id() {
		return expert_Id;
	}

	public String getHosp_Id() {
		return hosp_Id;
	}

	public String getServiceNum() {
		return serviceNum;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getWeek() {
		return week;
	}

	public String getIsOrder() {
		return isOrder;
	}

	public String getIsConsult() {
		return isConsult;
	}
}
