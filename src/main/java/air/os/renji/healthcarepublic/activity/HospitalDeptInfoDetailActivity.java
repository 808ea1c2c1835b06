/*
 * Shows one hospital department on two tabs: its description and its duty roster for the coming
 * week. onCreate starts two independent server requests through GsonServlet. The detail request
 * fills deptInfos and the header views, and the roster request hands its shift list to mHandler,
 * which builds the list adapter. onMyClick switches between the two panels and, once details have
 * loaded, opens the doctor list. The detail request runs only while the shared Config.deptId is
 * non-empty, and onDestroy clears that value again.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.DeptDutyAdapter;
import air.os.renji.healthcarepublic.entity.DeptInfoDetail;
import air.os.renji.healthcarepublic.entity.Shiftcase;
import air.os.renji.healthcarepublic.request.DoctorServiceReq;
import air.os.renji.healthcarepublic.request.PhDeptDetailReq;
import air.os.renji.healthcarepublic.response.DeptInfoDetailRes;
import air.os.renji.healthcarepublic.response.DoctorServiceRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HospitalDeptInfoDetailActivity extends FinalActivity {
	/**
	 * afinal's ViewInject binds each field to the view with that id when setContentView runs. For
	 * fields with a click attribute it routes taps to the method onMyClick by name, so renaming
	 * that method breaks these taps.
	 */
	@ViewInject(id=R.id.ll_deptinfo,click="onMyClick")
	LinearLayout ll_deptinfo;
	@ViewInject(id=R.id.ll_deptduty,click="onMyClick")
	LinearLayout ll_deptduty;
	@ViewInject(id=R.id.ll_deptduty_list)
	LinearLayout ll_deptduty_list;
	@ViewInject(id=R.id.btn_doctor,click="onMyClick")
	LinearLayout btn_doctor;
	@ViewInject(id=R.id.lv_dutyinfo)
	ListView lv_dutyinfo;
	@ViewInject(id=R.id.tv_kspb)
	TextView tv_kspb;
	@ViewInject(id=R.id.tv_ksxx)
	TextView tv_ksxx;
	@ViewInject(id=R.id.sv_deptinfo)
	ScrollView sv_deptinfo;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.tv_dept_name)
	TextView tvDeptName;
	@ViewInject(id = R.id.tv_dept_content)
	TextView tvDeptIntroduce;
	@ViewInject(id = R.id.btn_back, click = "onMyClick")
	Button btn_back;
	/**
	 * Null until the detail response succeeds; onMyClick and showData both check it before use.
	 */
	private DeptInfoDetail deptInfos;//科室实体类
	private String orderType;
	private String dept_id;
	private DeptDutyAdapter dutyAdapter;
	/**
	 * Replaced on each roster response and handed to a new DeptDutyAdapter.
	 */
	private List<Shiftcase> shiftcases;//科室排班情况信息
	private String fromGH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_deptinfo_detail);
		// dept_id is the id sent in both requests; HospitalDeptListActivity passes it and also
		// sets Config.deptId before starting this screen.
		orderType = getIntent().getStringExtra("orderType");
		dept_id = getIntent().getStringExtra("dept_id");
		fromGH = getIntent().getStringExtra("fromGH");
		// The detail and the roster requests both start here.
		queryData();
		queryDuty();
	}

	//科室排班
	private void queryDuty() {
		DoctorServiceReq req = new DoctorServiceReq();
		req.setHdeptId(dept_id);
		req.setHosId(Config.hosId);
		// Both ends of the roster window are sent as yyyy-MM-dd strings built by DataUtils.
		req.setStartShiftDate(DataUtils.getCurrentDate("yyyy-MM-dd"));
		req.setEndShiftDate(DataUtils.getNewDate("yyyy-MM-dd",7));//科室排班当前日期+7天
		req.setOperType("346");//查询科室排班信息operType=346
		GsonServlet<DoctorServiceReq, DoctorServiceRes> gServlet = new GsonServlet<DoctorServiceReq, DoctorServiceRes>(this);
		gServlet.request(req, DoctorServiceRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<DoctorServiceReq, DoctorServiceRes>() {

			@Override
			public void onResponseEnd(DoctorServiceReq commonReq, DoctorServiceRes commonRes, boolean result,
					String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(DoctorServiceReq commonReq, DoctorServiceRes commonRes, String errmsg,
					int responseCode) {
				// A null response sends no message, so the roster list keeps whatever adapter it
				// had, which is none at first.
				if (commonRes != null) {
					Message msg = new Message();
					msg.obj = commonRes.getShiftcases();
					msg.what = 0;
					// mHandler is created on the main thread while the activity is constructed, so
					// the adapter is set on the UI thread whichever thread delivers this callback.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onResponseEndErr(DoctorServiceReq commonReq, DoctorServiceRes commonRes, String errmsg,
					int responseCode) {
				ToastUtil.show(getApplicationContext(), errmsg);
			}
		});

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The cast is unchecked: msg.obj must be the List<Shiftcase> taken from the roster
				// response, and a null list is passed straight on to the adapter.
				shiftcases = (List<Shiftcase>) msg.obj;
				// A fresh adapter replaces any earlier one; the three trailing arguments are
				// passed as empty strings.
				dutyAdapter = new DeptDutyAdapter(HospitalDeptInfoDetailActivity.this,shiftcases,"","","");
				lv_dutyinfo.setAdapter(dutyAdapter);
				break;
			default:
				break;
			}
		}
	};

	// 点击事件监听
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_doctor:
			Intent intent = new Intent(HospitalDeptInfoDetailActivity.this, GHWHospitalDoctorListActivity.class);
			// deptInfos is set only after a successful detail response; until then the tap does
			// nothing.
			if (deptInfos == null) {
				break;
			}
			intent.putExtra("dept_name", deptInfos.getDept_Name());
			intent.putExtra("dept_id", deptInfos.getDept_Id());
			startActivity(intent);
			break;
		case R.id.ll_deptduty:
			// The roster tab is highlighted and the info tab greyed, and only the roster list
			// stays visible; the ll_deptinfo case below is the mirror image.
			tv_ksxx.setTextColor(Color.parseColor("#333333"));
			tv_kspb.setTextColor(Color.parseColor("#236dda"));
			sv_deptinfo.setVisibility(View.GONE);
			ll_deptduty_list.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_deptinfo:
			tv_kspb.setTextColor(Color.parseColor("#333333"));
			tv_ksxx.setTextColor(Color.parseColor("#236dda"));
			sv_deptinfo.setVisibility(View.VISIBLE);
			ll_deptduty_list.setVisibility(View.GONE);
			break;
		}
	}

	// 显示科室信息
	private void showData() {
		if (deptInfos != null) {
			top_title.setText(deptInfos.getDept_Name());
			tvDeptName.setText(deptInfos.getDept_Name());
			Config.deptName = deptInfos.getDept_Name();
			tvDeptIntroduce.setText(deptInfos.getDept_Introduce());
		} else {
			Toast.makeText(HospitalDeptInfoDetailActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
		}

	}

	//科室详情信息
	private void queryData() {
		// The guard checks the shared Config.deptId, but the request carries dept_id from the
		// Intent, so the caller must set both, as the list screen does.
		if (Config.deptId != null && !"".equals(Config.deptId)) {

			PhDeptDetailReq req = new PhDeptDetailReq();
			req.setId(dept_id);
			req.setOperType("7");

			GsonServlet<PhDeptDetailReq, DeptInfoDetailRes> gservlet = new GsonServlet<PhDeptDetailReq, DeptInfoDetailRes>(
					this);
			gservlet.request(req, DeptInfoDetailRes.class);
			gservlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptDetailReq, DeptInfoDetailRes>() {

				@Override
				public void onResponseEndSuccess(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, String errmsg, int responseCode) {
					// A null response body leaves deptInfos null and shows nothing. A non-null
					// body whose getDeptInfos is null reaches showData, which then shows the
					// empty-data toast.
					if (commonRes != null) {
						deptInfos = commonRes.getDeptInfos();
						showData();
					}

				}

				@Override
				public void onResponseEndErr(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, String errmsg, int responseCode) {
					ToastUtil.show(getApplicationContext(), errmsg);
				}

				@Override
				public void onResponseEnd(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, boolean result, String errmsg,
						int responseCode) {
				}

			});
		} else {
			Toast.makeText(HospitalDeptInfoDetailActivity.this, "科室Id为空", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared id means a later visit that does not set Config.deptId again gets
		// the empty-id toast instead of a request.
		Config.deptId = "";
	}
}
