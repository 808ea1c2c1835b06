/*
 * Wraps one string value that has a getter only; nothing here sets it.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 标准科室
 */
public class StdDept {
	private String value;

	public String getValue() {
		return value;
	}
}
