/*
 * A read-only department list; getPhDeptInfos returns null, not an empty list, when nothing was
 * filled in.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.DeptInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

/**
 * 科室列表应答
 */
public class PhDeptRes extends CommonRes {
	private List<DeptInfo> phDeptInfos;

	public List<DeptInfo> getPhDeptInfos() {
		return phDeptInfos;
	}
}
