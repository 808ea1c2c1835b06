/*
 * Response object extending CommonRes with a list of PhJkxj entries, held by reference and null
 * until set.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhJkxj;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class HealthxcjyRes extends CommonRes{
	private List<PhJkxj> phJkxjInfos;

	public List<PhJkxj> getPhJkxjInfos() {
		return phJkxjInfos;
	}
	public void setPhJkxjInfos(List<PhJkxj> phJkxjInfos) {
		this.phJkxjInfos = phJkxjInfos;
	}
	
	
}
