/*
 * A flat record for one entry of an area table. It holds an id, a parent id, codes, level, name, a
 * pym string, five generic columns and a team id, all as Strings, plus a boolean click flag. No
 * field is checked or derived from another; each accessor only reads or writes its own field.
 */
package air.os.renji.healthcarepublic.entity;

public class SysAreaT {

	/**
	 * id and parentid are both Strings. Linking an entry to its parent is a string comparison done
	 * outside this class, and a null parentid is accepted.
	 */
	private String id         ;
	private String  parentid   ;
	private String  areacode  ;
	private String  admincode ;
	/**
	 * arealevel is text, not a number. Ordering levels numerically needs parsing first.
	 */
	private String arealevel ;
	private String  areaname  ;
	private String  pym       ;
	/**
	 * columns1 to columns5 are untyped extra slots with no meaning fixed here.
	 */
	private String  columns1  ;
	private String  columns2  ;
	private String  columns3  ;
	private String  columns4  ;
	private String  columns5  ;
	private String  teamid  ;
	/**
	 * This primitive boolean defaults to false, unlike the String fields, which default to null.
	 * The isClick/setClick naming exposes it to bean tools as a property named "click".
	 */
	private boolean isClick;

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAdmincode(String admincode) {
		this.admincode = admincode;
	}

	public String getAdmincode() {
		return admincode;
	}

	public String getArealevel() {
		return arealevel;
	}

	public void setArealevel(String arealevel) {
		this.arealevel = arealevel;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setPym(String pym) {
		this.pym = pym;
	}

	public String getPym() {
		return pym;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}

	public String getTeamid() {
		return teamid;
	}

	public void setColumns1(String columns1) {
		this.columns1 = columns1;
	}

	public String getColumns1() {
		return columns1;
	}

	public void setColumns2(String columns2) {
		this.columns2 = columns2;
	}

	public String getColumns2() {
		return columns2;
	}

	public void setColumns3(String columns3) {
		this.columns3 = columns3;
	}

	public String getColumns3() {
		return columns3;
	}

	public void setColumns4(String columns4) {
		this.columns4 = columns4;
	}

	public String getColumns4() {
		return columns4;
	}

	public void setColumns5(String columns5) {
		this.columns5 = columns5;
	}

	public String getColumns5() {
		return columns5;
	}
}
