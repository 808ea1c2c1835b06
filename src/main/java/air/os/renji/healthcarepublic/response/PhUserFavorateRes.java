/*
 * Adds a list of PhUserFavorate entries to CommonRes; setFavorateList keeps the caller's list
 * itself, so later edits to it are visible through the getter.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhUserFavorate;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class PhUserFavorateRes extends CommonRes {
	
	private List<PhUserFavorate> favorateList;

	public List<PhUserFavorate> getFavorateList() {
		return favorateList;
	}

	public void setFavorateList(List<PhUserFavorate> favorateList) {
		this.favorateList = favorateList;
	}

}
