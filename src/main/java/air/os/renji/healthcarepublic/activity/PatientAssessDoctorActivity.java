/*
 * Lets a patient rate a doctor for an order and submit that rating. onCreate reads the current
 * user and doctor id from the static Config fields, and the order, expert, hospital, department
 * and hospital-name values from the launching Intent, then shows the user's name and account.
 * Tapping the post view averages the two rating bars and sends a score request (operType "330")
 * that carries the typed comment. A reply with error number 0 shows a success toast and closes the
 * screen. The other helpers follow the same GsonServlet pattern (build a request, call request,
 * attach a listener) for a doctor-info query (operType "346") and a comment upload (operType
 * "320").
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDoctorComment;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.entity.PhDoctorScore;
import air.os.renji.healthcarepublic.entity.PhUser;
import air.os.renji.healthcarepublic.request.MobileDoctorCommentReq;
import air.os.renji.healthcarepublic.request.MobileDoctorScoreReq;
import air.os.renji.healthcarepublic.request.MobilePhDoctorInfoReq;
import air.os.renji.healthcarepublic.response.MobilePhDoctorInfoRes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.CommonRes;
import com.melnevik.base.gson.GsonServlet;
import com.melnevik.base.gson.GsonServlet.OnResponseEndListening;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 患者评价医生
 */
public class PatientAssessDoctorActivity extends FinalActivity{

	
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.tv_patient_name, click = "afinalClick")
	TextView tv_patient_name;
	@ViewInject(id = R.id.tv_patient_phone, click = "afinalClick")
	TextView tv_patient_phone;
	@ViewInject(id = R.id.ratingbar_effects, click = "afinalClick")
	RatingBar ratingbar_effects;
	@ViewInject(id = R.id.ratingbar_service, click = "afinalClick")
	RatingBar ratingbar_service;
	
	@ViewInject(id = R.id.et_shjb, click = "afinalClick")
	EditText et_shjb;
	
	@ViewInject(id = R.id.tv_shjb, click = "afinalClick")
	TextView tv_shjb;
	@ViewInject(id = R.id.tv_post_message, click = "afinalClick")
	TextView tv_post_message;
	@ViewInject(id = R.id.et_assess_content, click = "afinalClick")
	EditText et_assess_content;
	/**
	 * Missing Intent extras come back as null from getStringExtra, and those nulls are passed
	 * unchanged into the request objects.
	 */
	private String orderId;// 订单号
	private String doctorId;
	private String expertId;// 专家号
	private String hospitalId;// 医院id
	private String hDeptId;
	private String hosName;
	/**
	 * Config.phUsers must be non-null when this screen opens, because initData and sendDoctorScore
	 * read the name, account and id from it without a check.
	 */
	private PhUser phUsers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_assess_doctor);
		phUsers =  Config.phUsers;
		// Config.doctorId is shared static state; PhDoctorActivity writes it when a doctor row is
		// tapped.
		doctorId = Config.doctorId;
		orderId = getIntent().getStringExtra("orderId");
		expertId = getIntent().getStringExtra("expertId");
		hospitalId = getIntent().getStringExtra("hospitalId");
		hDeptId = getIntent().getStringExtra("hDeptId");
		hosName = getIntent().getStringExtra("hosName");
		initData();
	}

	/**
	 * 查询医生信息
	 */
	private void queryDoctor() {
		MobilePhDoctorInfoReq req = new MobilePhDoctorInfoReq();
		req.setHospId(hospitalId);
		req.setDeptId(hDeptId);
		req.setExpertId(expertId);
		// The operation code string tells the server which action the request performs; each
		// request type here sets its own code.
		req.setOperType("346");
		GsonServlet<MobilePhDoctorInfoReq, MobilePhDoctorInfoRes> gServlet = new GsonServlet<MobilePhDoctorInfoReq, MobilePhDoctorInfoRes>(
				this);
		// The reply is handled only in the listener below; this method returns before any response
		// is processed.
		gServlet.request(req, MobilePhDoctorInfoRes.class);
		gServlet.setOnResponseEndListening(new OnResponseEndListening<MobilePhDoctorInfoReq, MobilePhDoctorInfoRes>() {
			public void onResponseEnd(MobilePhDoctorInfoReq commonReq,
					MobilePhDoctorInfoRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			public void onResponseEndSuccess(MobilePhDoctorInfoReq commonReq,
					MobilePhDoctorInfoRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					PhDoctorInfo doctorInfo =  commonRes.getDoctorInfo();
					// Replaces the doctorId copied from Config in onCreate with the id in the
					// server's reply.
					doctorId = doctorInfo.getId();

				}
			}

			public void onResponseEndErr(
					MobilePhDoctorInfoReq commonReq,
					MobilePhDoctorInfoRes commonRes, String errmsg, int responseCode) {
			}

		});
	}

	/**
	 * 设置基本数据
	 */
	private void initData() {
		tv_patient_name.setText(phUsers.getName());
		tv_patient_phone.setText(phUsers.getUser_Account());
	}

	public void afinalClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			PatientAssessDoctorActivity.this.finish();
			break;
		case R.id.tv_post_message:
			sendAssessInfo();
			break;
		}
	}

	/**
	 * 提交评价
	 */
	private void sendAssessInfo() {
		float effects_score = ratingbar_effects.getRating();
		float service_socre = ratingbar_service.getRating();
		// Rounds the mean of the two ratings up to a whole score. For example, 4.5 and 3.0 average
		// 3.75, which becomes 4; 2.0 and 3.0 give exactly 2.5, which becomes 3; two empty bars
		// give 0.
		int doctor_socre = (int) Math.ceil(((effects_score + service_socre) / 2));
		
		sendDoctorScore(doctor_socre);
		
	}

	/**
	 * 上传医生评论
	 * 
	 * @param pdc
	 * @param doctor_socre 
	 */
	private void sendMobiledoctorComment(PhDoctorComment pdc, final int doctor_socre) {
		MobileDoctorCommentReq req = new MobileDoctorCommentReq();
		req.setPhDoctorComment(pdc);
		req.setOperType("320");
		GsonServlet<MobileDoctorCommentReq, CommonRes> doctorCommentServlet = new GsonServlet<MobileDoctorCommentReq, CommonRes>(
				this);
		doctorCommentServlet.request(req, CommonRes.class);
		doctorCommentServlet.setOnResponseEndListening(new OnResponseEndListening<MobileDoctorCommentReq, CommonRes>() {
			public void onResponseEnd(MobileDoctorCommentReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}

			public void onResponseEndSuccess(MobileDoctorCommentReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					// An error number of 0 is the only success signal checked; any other value
					// stops the chain without a message.
					if (commonRes.getErrMsgNo() == 0) {
						sendDoctorScore(doctor_socre);
					}
				}
			}

			public void onResponseEndErr(
					MobileDoctorCommentReq commonReq, CommonRes commonRes,
					String errmsg, int responseCode) {
				Toast.makeText(PatientAssessDoctorActivity.this, errmsg,Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 保存医生数据接口
	 * 
	 * @param docScore
	 */
	private void sendDoctorScore(int docScore) {
		
		PhDoctorScore pds = new PhDoctorScore();
		// The score is filed under expertId from the Intent, not under doctorId.
		pds.setDocId(expertId);
		pds.setHospitalId(hospitalId);
		// Blank or whitespace-only text is sent as an empty string. Any other text is sent
		// untrimmed, as typed, so "  ok " stays "  ok ".
		if (et_assess_content.getText() == null ||"".equals(et_assess_content.getText().toString().trim())) {
			pds.setContent("");
		}else {
			pds.setContent(et_assess_content.getText().toString());
		}
		pds.setHospitalName(hosName);
		pds.setOrderId(orderId);
		pds.setDocScore(docScore);
		pds.setUserId(phUsers.getId());
		
		
	    MobileDoctorScoreReq mdsr = new  MobileDoctorScoreReq();
	    mdsr.setDoctorScore(pds);
	    mdsr.setOperType("330");
		GsonServlet<MobileDoctorScoreReq, CommonRes> doctorScoreServlet = new GsonServlet<MobileDoctorScoreReq, CommonRes>(
				this);
		doctorScoreServlet.request(mdsr, CommonRes.class);
		doctorScoreServlet.setOnResponseEndListening(new OnResponseEndListening<MobileDoctorScoreReq, CommonRes>() {
			public void onResponseEnd(MobileDoctorScoreReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}

			public void onResponseEndSuccess(MobileDoctorScoreReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				// The screen closes only on a non-null reply with error number 0; a non-zero
				// number leaves the form open and shows nothing.
				if (commonRes != null) {
					if (commonRes.getErrMsgNo() == 0) {
						Toast.makeText(PatientAssessDoctorActivity.this, "提交评价成功", Toast.LENGTH_LONG).show();
						PatientAssessDoctorActivity.this.finish();
					}
				}
			}

			// Errors on the score request are shown, and the user stays on the form.
			public void onResponseEndErr(
					MobileDoctorScoreReq commonReq, CommonRes commonRes,
					String errmsg, int responseCode) {
				Toast.makeText(PatientAssessDoctorActivity.this, errmsg, Toast.LENGTH_LONG).show();
			}
		});
	}
}
