/*
 * Department reference that holds the hospital id, the name and the department id as read-only
 * strings.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 科室
 */
public class PhDeptInfo {
	private String hospId;
	private String deptName;
	private String deptId;

	public String getHospId() {
		return hospId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDeptId() {
		return deptId;
	}
}
