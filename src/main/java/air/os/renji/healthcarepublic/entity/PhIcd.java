/*
 * Disease entry with a read-only id and name, plus a check flag that defaults to false and changes
 * through setCheck.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 疾病（ICD）
 */
public class PhIcd {
	private String id;
	private String icdName;
	private boolean check;

	public String getId() {
		return id;
	}

	public String getIcdName() {
		return icdName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
