/*
 * Request object with three string fields, an area code plus is_state_key and is_prov_key, each
 * read and written through a plain getter and setter. Nothing is validated, so fields left unset
 * stay null.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class CityHospitalListInfoReq extends CommonReq{
	private String area_code;
	private String is_state_key;
	public String getArea_code() {
		return area_code;
	}
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
	public String getIs_state_key() {
		return is_state_key;
	}
	public void setIs_state_key(String is_state_key) {
		this.is_state_key = is_state_key;
	}
	private String is_prov_key;

	public String getIs_prov_key() {
		return is_prov_key;
	}
	public void setIs_prov_key(String is_prov_key) {
		this.is_prov_key = is_prov_key;
	}
	
}
