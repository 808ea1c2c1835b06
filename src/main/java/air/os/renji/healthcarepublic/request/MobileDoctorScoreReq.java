/*
 * Request object wrapping one PhDoctorScore entity, stored and returned by reference through its
 * getter and setter.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.PhDoctorScore;

import com.melnevik.base.gson.CommonReq;

public class MobileDoctorScoreReq extends CommonReq{
	//专家打分信息
		private PhDoctorScore doctorScore;

		public PhDoctorScore getDoctorScore() {
			return doctorScore;
		}
		public void setDoctorScore(PhDoctorScore doctorScore) {
			this.doctorScore = doctorScore;
		}

			
		
}
