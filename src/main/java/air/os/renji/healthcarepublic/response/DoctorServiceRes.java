/*
 * Response object extending CommonRes with a list of Shiftcase entries, returned as set and null
 * until assigned.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.Shiftcase;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class DoctorServiceRes extends CommonRes{
	private List<Shiftcase> shiftcases;

	public List<Shiftcase> getShiftcases() {
		return shiftcases;
	}

	public void setShiftcases(List<Shiftcase> shiftcases) {
		this.shiftcases = shiftcases;
	}
	
}
