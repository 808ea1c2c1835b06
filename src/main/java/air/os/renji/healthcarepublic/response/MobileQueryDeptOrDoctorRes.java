/*
 * Adds a list of MobileQueryDeptOrDoctorInfo results to BaseRes; the list is held by reference and
 * is null until setList runs.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.MobileQueryDeptOrDoctorInfo;

import java.util.List;

public class MobileQueryDeptOrDoctorRes extends BaseRes{
 private List<MobileQueryDeptOrDoctorInfo> list;

public List<MobileQueryDeptOrDoctorInfo> getList() {
	return list;
}

public void setList(List<MobileQueryDeptOrDoctorInfo> list) {
	this.list = list;
}
}
