/*
 * Response object holding a list of MobileDeptInfo entries. Unlike the other responses here, it
 * extends BaseRes rather than CommonRes.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.MobileDeptInfo;

import java.util.List;

public class MobileDeptRes extends BaseRes {
	private  List<MobileDeptInfo> list;
    
    public List<MobileDeptInfo> getList() {
		return list;
	}

	public void setList(List<MobileDeptInfo> list) {
		this.list = list;
	}

}
