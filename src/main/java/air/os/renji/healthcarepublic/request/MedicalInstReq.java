/*
 * Request object holding only a province/city code string, with a plain getter and setter.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class MedicalInstReq extends CommonReq {
	
	private String prov_city_code;	//省市编码
	
	public String getProv_city_code() {
		return prov_city_code;
	}

	public void setProv_city_code(String prov_city_code) {
		this.prov_city_code = prov_city_code;
	}

	
}
