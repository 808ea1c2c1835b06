/*
 * Read-only consultation record; getCreateDate returns the stored Date object itself, so a caller
 * who changes it changes this record.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.Date;

/**
 * 咨询记录
 */
public class Consult {
	private String name;
	private String status;
	private Date createDate;
	private String diseaseName;

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getDiseaseName() {
		return diseaseName;
	}
}
