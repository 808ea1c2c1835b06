/*
 * Adds a list of PhDoctorScore records to the fields inherited from CommonRes; the list is kept by
 * reference and is null until set.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhDoctorScore;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobilePhDoctorSecoreRes extends CommonRes{
	private List<PhDoctorScore> listDoctorScore;

	public List<PhDoctorScore> getListDoctorScore() {
		return listDoctorScore;
	}

	public void setListDoctorScore(List<PhDoctorScore> listDoctorScore) {
		this.listDoctorScore = listDoctorScore;
	}
}
