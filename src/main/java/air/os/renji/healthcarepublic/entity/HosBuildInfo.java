/*
 * Building record of id, number and name with getters only, unlike BuildingInfo, which sets its
 * fields through a constructor.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 院区楼栋
 */
public class HosBuildInfo {
	private String id;
	private String deptBuilNo;
	private String deptBuilName;

	public String getId() {
		return id;
	}

	public String getDeptBuilNo() {
		return deptBuilNo;
	}

	public String getDeptBuilName() {
		return deptBuilName;
	}
}
