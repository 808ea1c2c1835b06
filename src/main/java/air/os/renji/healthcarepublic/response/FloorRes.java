/*
 * Returns one building's floor-and-department rows through getFloorDeptInfos. The class has no
 * setter, so the list is null until something assigns it.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhFloorDeptInfo;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

/**
 * 楼栋楼层列表应答
 */
public class FloorRes extends CommonRes {
	private List<PhFloorDeptInfo> floorDeptInfos;

	public List<PhFloorDeptInfo> getFloorDeptInfos() {
		return floorDeptInfos;
	}
}
