/*
 * Hospital record read mostly through getters; only id, hospName and click have setters.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 医院信息
 */
public class PhHospitalInfo {
	private String id;
	private String hospName;
	/**
	 * latitude and longitude are primitive doubles, so an unset position reads as 0.0 rather than
	 * null, and a reader cannot tell it apart from a real zero coordinate.
	 */
	private double latitude;
	private double longitude;
	private String hospLevel;
	private String hospUrl;
	private String tel1;
	private String tel2;
	private String hospAdd;
	private String busRd;
	private String deptFeature;
	private String hospIntroduce;
	/**
	 * The English introduction is a field separate from hospIntroduce, and neither one falls back
	 * to the other.
	 */
	private String hospIntroduceEng;
	private String pic1;
	private String pic2;
	private String icon;
	/**
	 * Defaults to false and changes only through setClick; it is the only value here that can be
	 * toggled.
	 */
	private boolean click;
	private String medicalCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHospName() {
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getHospLevel() {
		return hospLevel;
	}

	public String getHospUrl() {
		return hospUrl;
	}

	public String getTel1() {
		return tel1;
	}

	public String getTel2() {
		return tel2;
	}

	public String getHospAdd() {
		return hospAdd;
	}

	public String getBusRd() {
		return busRd;
	}

	public String getDeptFeature() {
		return deptFeature;
	}

	public String getHospIntroduce() {
		return hospIntroduce;
	}

	public String getHospIntroduceEng() {
		return hospIntroduceEng;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public String getMedicalCode() {
		return medicalCode;
	}
}
