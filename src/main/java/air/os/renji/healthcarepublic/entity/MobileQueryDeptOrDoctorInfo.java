/*
 * One result shape shared by both kinds of match, with a type string beside the id, hospital
 * fields and name; all five fields are read-only strings.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 综合查询结果：科室或医生
 */
public class MobileQueryDeptOrDoctorInfo {
	private String id;
	private String type;
	private String hospId;
	private String hospName;
	private String name;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getHospId() {
		return hospId;
	}

	public String getHospName() {
		return hospName;
	}

	public String getName() {
		return name;
	}
}
