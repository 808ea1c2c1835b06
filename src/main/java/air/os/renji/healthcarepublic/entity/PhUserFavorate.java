/*
 * Favourite entry with an id, a type and a target id, all read-only strings; favorateType is text,
 * not a number.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 收藏：favorateType "1" 为医生，否则为医院
 */
public class PhUserFavorate {
	private String id;
	private String favorateType;
	private String favorateId;

	public String getId() {
		return id;
	}

	public String getFavorateType() {
		return favorateType;
	}

	public String getFavorateId() {
		return favorateId;
	}
}
