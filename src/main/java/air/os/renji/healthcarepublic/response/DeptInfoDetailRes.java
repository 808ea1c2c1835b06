/*
 * Holds a single DeptInfoDetail object, not a list. getDeptInfos returns it, or null when nothing
 * was filled in.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.DeptInfoDetail;

import com.melnevik.base.gson.CommonRes;

/**
 * 科室详情应答
 */
public class DeptInfoDetailRes extends CommonRes {
	private DeptInfoDetail deptInfos;

	public DeptInfoDetail getDeptInfos() {
		return deptInfos;
	}
}
