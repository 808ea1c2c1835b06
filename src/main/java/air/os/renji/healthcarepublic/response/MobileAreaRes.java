/*
 * Response object extending CommonRes with a list of SysAreaT entries, null until the setter
 * assigns one.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.SysAreaT;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileAreaRes extends CommonRes {

	private	List<SysAreaT> arealist;

	public List<SysAreaT> getArealist() {
		return arealist;
	}

	public void setArealist(List<SysAreaT> arealist) {
		this.arealist = arealist;
	}
	

}
