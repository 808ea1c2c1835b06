/*
 * Request object for one schedule lookup, holding a scid, hospital, department and expert id, plus
 * a start and end shift date. All six are plain strings whose setters store values as given. No
 * format or range check happens here, so unset values stay null and dates pass through in whatever
 * form the caller supplies.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class DoctorServiceInfoReq extends CommonReq{
	private String scid;
	private String hosId;
	private String hdeptId;
	private String startShiftDate;
	private String endShiftDate;
	private String experId;
	public String getScid() {
		return scid;
	}
	public void setScid(String scid) {
		this.scid = scid;
	}
	public String getHosId() {
		return hosId;
	}
	public void setHosId(String hosId) {
		this.hosId = hosId;
	}
	public String getHdeptId() {
		return hdeptId;
	}
	public void setHdeptId(String hdeptId) {
		this.hdeptId = hdeptId;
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
	public String getExperId() {
		return experId;
	}
	public void setExperId(String experId) {
		this.experId = experId;
	}
	
	
}
