/*
 * Time slot text with a sort id, both kept as strings.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 排班时段
 */
public class ShiftcaseTime {
	private String time;
	private String sortID;

	public String getTime() {
		return time;
	}

	public String getSortID() {
		return sortID;
	}
}
