/*
 * Adds a list of MobileQeuryDept entries to BaseRes; the getter returns the same list that was
 * set, or null.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.MobileQeuryDept;

import java.util.List;

public class MobileQeuryDeptRes extends BaseRes {


	private List<MobileQeuryDept> depts;

	public List<MobileQeuryDept> getDepts() {
		return depts;
	}

	public void setDepts(List<MobileQeuryDept> depts) {
		this.depts = depts;
	}
	
	
}
