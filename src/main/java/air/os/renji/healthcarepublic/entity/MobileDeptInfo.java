/*
 * Department paired with its hospital id and name: four strings with getters only and no setters
 * or constructor.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 导诊科室
 */
public class MobileDeptInfo {
	private String deptId;
	private String hospId;
	private String hospName;
	private String deptName;

	public String getDeptId() {
		return deptId;
	}

	public String getHospId() {
		return hospId;
	}

	public String getHospName() {
		return hospName;
	}

	public String getDeptName() {
		return deptName;
	}
}
