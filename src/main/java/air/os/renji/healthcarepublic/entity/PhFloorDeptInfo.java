/*
 * Holds one floor entry: id, floor number, floor content text and dept_pic, all strings with plain
 * accessors.
 */
package air.os.renji.healthcarepublic.entity;

public class PhFloorDeptInfo {

	private String id ;
	/**
	 * Floor number is text, so sorted as strings "10" comes before "9".
	 */
	private String floor_no;
	private String floor_content;
	private String dept_pic;
	
	public String getDept_pic() {
		return dept_pic;
	}
	public void setDept_pic(String dept_pic) {
		this.dept_pic = dept_pic;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFloor_no() {
		return floor_no;
	}
	public void setFloor_no(String floorNo) {
		floor_no = floorNo;
	}
	public String getFloor_content() {
		return floor_content;
	}
	public void setFloor_content(String floorContent) {
		floor_content = floorContent;
	}
	
	
}
