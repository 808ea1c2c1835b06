/*
 * A single-field request naming the entity property whose dictionary items are wanted; the value
 * is stored as given.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 字典项查询请求
 */
public class SysDictionaryItemTReq extends CommonReq {
	private String entityProperty;

	public void setEntityProperty(String entityProperty) {
		this.entityProperty = entityProperty;
	}
}
