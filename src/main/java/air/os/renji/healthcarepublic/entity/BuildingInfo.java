/*
 * Building record with an id, number and name, all set once by the constructor; only getters
 * follow, so the values never change afterwards.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 楼栋：导航页按楼号排序后显示为按钮
 */
public class BuildingInfo {
	private String id;
	private String build_no;
	private String build_name;

	public BuildingInfo(String id, String build_no, String build_name) {
		this.id = id;
		this.build_no = build_no;
		this.build_name = build_name;
	}

	public String getId() {
		return id;
	}

	public String getBuild_no() {
		return build_no;
	}

	public String getBuild_name() {
		return build_name;
	}
}
