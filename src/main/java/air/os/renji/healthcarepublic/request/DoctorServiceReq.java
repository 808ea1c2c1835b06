/*
 * Request object for a doctor schedule query. It holds hospital, department and expert
 * identifiers, an expert name, a shift date range and a yylx value, all strings with plain
 * accessors.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class DoctorServiceReq extends CommonReq{
	private String hosId;
	private String experName;
	private String hdeptId;
	private String expertId;
	private String startShiftDate;
	private String endShiftDate;
	/**
	 * Separate from hosId, with its own accessors, so setting one leaves the other null. Fill
	 * whichever one the receiving side reads, or both.
	 */
	private String hospitalId;
	private String yylx;

	public String getYylx() {
		return yylx;
	}

	public void setYylx(String yylx) {
		this.yylx = yylx;
	}

	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHdeptId() {
		return hdeptId;
	}
	public void setHdeptId(String hdeptId) {
		this.hdeptId = hdeptId;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getStartShiftDate() {
		return startShiftDate;
	}
	public void setStartShiftDate(String startShiftDate) {
		this.startShiftDate = startShiftDate;
	}
	public String getEndShiftDate() {
		return endShiftDate;
	}
	public void setEndShiftDate(String endShiftDate) {
		this.endShiftDate = endShiftDate;
	}
	public String getHosId() {
		return hosId;
	}
	public void setHosId(String hosId) {
		this.hosId = hosId;
	}
	public String getExperName() {
		return experName;
	}
	public void setExperName(String experName) {
		this.experName = experName;
	}
	
	
}
