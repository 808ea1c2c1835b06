/*
 * Response object extending CommonRes with a list of SysDictionaryItemT entries. The getter
 * returns the list that was set, or null.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.SysDictionaryItemT;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class JkxjLBRes extends CommonRes {
	private List<SysDictionaryItemT> jkxjlbinfos;

	public List<SysDictionaryItemT> getJkxjlbinfos() {
		return jkxjlbinfos;
	}

	public void setJkxjlbinfos(List<SysDictionaryItemT> jkxjlbinfos) {
		this.jkxjlbinfos = jkxjlbinfos;
	}
	

}
