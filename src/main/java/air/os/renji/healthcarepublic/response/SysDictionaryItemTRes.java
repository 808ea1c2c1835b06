/*
 * Adds a list of DictionaryItem entries to CommonRes; setList stores the caller's list itself, and
 * getList returns null until it is called.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.DictionaryItem;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class SysDictionaryItemTRes extends CommonRes {

private List<DictionaryItem> list;

public List<DictionaryItem> getList() {
	return list;
}

public void setList(List<DictionaryItem> list) {
	this.list = list;
}
}
