/*
 * Department detail record of five strings with getters only; nothing in this class assigns the
 * fields, so each stays null unless it is filled from outside.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 科室详情
 */
public class DeptInfoDetail {
	private String dept_Name;
	private String dept_Introduce;
	private String dept_head;
	private String dept_Phone;
	private String dept_Id;

	public String getDept_Name() {
		return dept_Name;
	}

	public String getDept_Introduce() {
		return dept_Introduce;
	}

	public String getDept_head() {
		return dept_head;
	}

	public String getDept_Phone() {
		return dept_Phone;
	}

	public String getDept_Id() {
		return dept_Id;
	}
}
