/*
 * Adds a list of PhSymptomBodyDeptRef entries to BaseRes; the list is kept by reference and is
 * null until set.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhSymptomBodyDeptRef;

import java.util.List;

public class SymptomRes extends BaseRes{

 private List<PhSymptomBodyDeptRef>  list;

public List<PhSymptomBodyDeptRef> getList() {
	return list;
}

public void setList(List<PhSymptomBodyDeptRef> list) {
	this.list = list;
}
}
