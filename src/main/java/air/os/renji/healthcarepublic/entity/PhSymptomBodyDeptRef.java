/*
 * Pairs symptom text with a department id; both are read-only strings.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 症状对应的科室
 */
public class PhSymptomBodyDeptRef {
	private String symptoms;
	private String departmentId;

	public String getSymptoms() {
		return symptoms;
	}

	public String getDepartmentId() {
		return departmentId;
	}
}
