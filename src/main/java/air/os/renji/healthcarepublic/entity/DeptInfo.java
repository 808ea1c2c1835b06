/*
 * Department list item with three string fields and getters only; PhDeptInfoAdapter displays its
 * name field.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 科室列表项
 */
public class DeptInfo {
	private String id;
	private String deptServiceNum;
	private String dept_Name;

	public String getId() {
		return id;
	}

	public String getDeptServiceNum() {
		return deptServiceNum;
	}

	public String getDept_Name() {
		return dept_Name;
	}
}
