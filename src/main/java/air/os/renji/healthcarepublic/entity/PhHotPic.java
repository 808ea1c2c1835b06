/*
 * Picture path and name, both read-only strings with no setters.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 医院图片
 */
public class PhHotPic {
	private String picPath;
	private String picName;

	public String getPicPath() {
		return picPath;
	}

	public String getPicName() {
		return picName;
	}
}
