/*
 * Shows the signed-in user's saved doctors and hospitals in two tabbed lists. onCreate takes the
 * saved-item list from Config.phUsers and wires the row clicks. onStart clears both result lists
 * and sends one network query per saved item of type "1" (doctor) or "2" (hospital). Replies
 * arrive through GsonServlet callbacks and are appended to doctors or hospitals. The doctor list
 * may be bound from a reply, but the hospital list is bound only when its tab is pressed; tapping
 * a row passes that entry's fields through Config statics and intent extras, opens its detail
 * screen and finishes this one.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.HospitalListAdapter;
import air.os.renji.healthcarepublic.adapter.PhDoctorAdapter;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.entity.PhUserFavorate;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.request.PhDoctorReq;
import air.os.renji.healthcarepublic.request.PhUserFavorateQueryReq;
import air.os.renji.healthcarepublic.response.MobileHospitalListRes;
import air.os.renji.healthcarepublic.response.PhDoctorRes;
import air.os.renji.healthcarepublic.response.PhUserFavorateRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的收藏
 */
public class MyCollectActivity extends FinalActivity {

	/**
	 * The click attribute names afinalClick as the handler, so the back, doctor and hospital
	 * buttons all route to that method; renaming it breaks these clicks.
	 */
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.btn_doctor, click = "afinalClick")
	Button btn_doctor;
	@ViewInject(id = R.id.btn_hospital, click = "afinalClick")
	Button btn_hospital;
	@ViewInject(id = R.id.lv_doc_collect)
	ListView lv_doc_collect;
	@ViewInject(id = R.id.lv_hos_collect)
	ListView lv_hos_collect;
	private SharedPreferences sp;
	private boolean status;
	private List<PhUserFavorate> docList = new ArrayList<PhUserFavorate>(); // 医生列表
	private List<PhUserFavorate> hosList = new ArrayList<PhUserFavorate>(); // 医院列表
	private List<PhUserFavorate> favorateList; // 所有记录
	/**
	 * Rows behind lv_doc_collect, in reply order; a clicked position indexes straight into this
	 * list, so it must be the same list the adapter was built from.
	 */
	private List<PhDoctorInfo> doctors = new ArrayList<PhDoctorInfo>();
	/**
	 * Rows behind lv_hos_collect, filled the same way as doctors but from hospital replies.
	 */
	private List<PhHospitalInfo> hospitals = new ArrayList<PhHospitalInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);

		sp = this.getSharedPreferences("config", MODE_PRIVATE);
		// favorateList holds the list from Config.phUsers itself and may be null, which onStart
		// checks before looping.
		favorateList = Config.phUsers.getFavorateList();
		System.out.println(favorateList + "=============");
		initData();
	}

	@Override
	protected void onStart() {

		// onStart runs each time the screen becomes visible, so both lists are emptied first;
		// without this, a second visit would append every reply again and show duplicates.
		doctors.clear();
		hospitals.clear();
		if (favorateList != null) {
			for (int i = 0; i < favorateList.size(); i++) {
				// The loop leaves index at the last position: with 3 saved items it ends at 2, so
				// a doctor reply handled after the loop sees 2 + 1 == 3 and binds the list.
				index = i;
				// Type "1" goes to the doctor query and "2" to the hospital query; any other type
				// is skipped and adds no row.
				if ("1".equals(favorateList.get(i).getFavorateType())) {
					queryDoctor(favorateList.get(i).getFavorateId(), i);
				} else if ("2".equals(favorateList.get(i).getFavorateType())) {
					queryHospital(favorateList.get(i).getFavorateId());
				}
			}
		}
		super.onStart();
	}

	@SuppressWarnings("deprecation")
	private void initData() {

		lv_doc_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the tapped row's position, which matches the order of doctors because
				// setDocListView builds the adapter from that list.
				PhDoctorInfo phDoctorInfo = doctors.get(arg2);
				Intent intent = new Intent(MyCollectActivity.this,
						DoctorInfoActivity.class);
				// The selected doctor's ids and names are written to shared Config statics as well
				// as to the extras below.
				Config.doctorId = phDoctorInfo.getId(); // 医生Uid
				Config.hosId = phDoctorInfo.getHosp_Id();
				Config.deptId = phDoctorInfo.getDoctor_Deptid();
				Config.doctor_Id = phDoctorInfo.getDoctor_Id();
				Config.deptName = phDoctorInfo.getDepName();
				Config.docName = phDoctorInfo.getDoctor_Name();

				intent.putExtra("docName", phDoctorInfo.getDoctor_Name());
				intent.putExtra("deptName", phDoctorInfo.getDepName());
				intent.putExtra("level", phDoctorInfo.getLevel());
				intent.putExtra("userId", phDoctorInfo.getUserId());
				intent.putExtra("photo", phDoctorInfo.getPhoto());
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
				intent.putExtra("serviceHospId",
						phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId",
						phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId",
						phDoctorInfo.getServiceExpertId());

				startActivity(intent);
				// finish removes this screen, so going back from the detail screen does not return
				// here.
				finish();

			}
		});

		lv_hos_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Guards the lookup when no hospital reply has been added yet.
				if (hospitals != null && hospitals.size() > 0) {
					PhHospitalInfo phHospitalInfo = hospitals.get(arg2);
					Intent intent = new Intent(MyCollectActivity.this,
							HospitalMainActivity.class);
					intent.putExtra("hospName", phHospitalInfo.getHospName());
					Config.hosId = phHospitalInfo.getId();
					Config.hosName = phHospitalInfo.getHospName();
					intent.putExtra("hospLat", phHospitalInfo.getLatitude());
					intent.putExtra("hospLon", phHospitalInfo.getLongitude());
					startActivity(intent);
					finish();
				}

			}
		});
	}

	/**
	 * 更新数据
	 */
	private void setDocListView() {
		// An adapter is set only when there is data; with an empty list the ListView keeps
		// whatever adapter it had. Each call builds a new adapter over the current list.
		if (doctors != null && doctors.size() > 0) {
			PhDoctorAdapter adapter = new PhDoctorAdapter(MyCollectActivity.this,
					doctors);
			lv_doc_collect.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
	}

	private void setHosListView() {
		if (hospitals != null && hospitals.size() > 0) {
			HospitalListAdapter adapter = new HospitalListAdapter(
					MyCollectActivity.this, hospitals);
			lv_hos_collect.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks for one hospital by id with operation "323"; the reply is appended to hospitals without
	 * rebinding, so it appears only once the hospital tab is pressed. With no network it shows a
	 * toast and sends nothing.
	 */
	private void queryHospital(String id) {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobileHospitalInfoReq req = new MobileHospitalInfoReq();
			PhHospitalInfo hospinfoReq = new PhHospitalInfo();
			hospinfoReq.setId(id);
			req.setPhHospitalInfo(hospinfoReq);
			req.setOperType("323");
			GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> hospitallistServlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(
					this);
			hospitallistServlet.request(req, MobileHospitalListRes.class);
			hospitallistServlet
					.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {

						@Override
						public void onResponseEnd(MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes, boolean result,
								String errmsg, int responseCode) {

						}

						@Override
						public void onResponseEndSuccess(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes, String errmsg,
								int responseCode) {
							if (commonRes != null) {
								// Every hospital in the reply is appended, so a reply with several
								// entries adds several rows for one saved id.
								hospitals.addAll(commonRes.getHostpitalInfoList());
								System.out.println(commonRes.getHostpitalInfoList()
										.size() + "hospitals========");

							}
						}

						@Override
						public void onResponseEndErr(MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes, String errmsg,
								int responseCode) {

						}
					});

		}

	}

	/**
	 * Asks for one doctor by id with operation "5", sending a time window from now to the end
	 * date, both formatted as yyyy-MM-dd HH:mm:ss. The i argument is not read; the reply handler
	 * uses the shared index field instead. With no network it shows a toast and sends nothing.
	 */
	private void queryDoctor(String id, int i) {
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			PhDoctorReq req = new PhDoctorReq();
			String currentDate = DataUtils
					.getCurrentDate("yyyy-MM-dd HH:mm:ss"); // 当前时间
			String endDate = DataUtils.getNewDate("yyyy-MM-dd HH:mm:ss", 14); // 加14天
			req.setStartDate(currentDate);
			req.setEndDate(endDate);
			req.setDocId(id);
			req.setOperType("5");
			GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
					this);
			gsServlet.request(req, PhDoctorRes.class);
			gsServlet
					.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

						@Override
						public void onResponseEnd(PhDoctorReq commonReq,
								PhDoctorRes commonRes, boolean result,
								String errmsg, int responseCode) {
						}

						@Override
						public void onResponseEndSuccess(PhDoctorReq commonReq,
								PhDoctorRes commonRes, String errmsg,
								int responseCode) {
							if (commonRes != null) {
								// Appends all doctors in the reply; several saved doctors each add
								// their own rows, in whatever order the replies arrive.
								doctors.addAll(commonRes.getPhDoctorInfos());
								System.out.println(commonRes.getPhDoctorInfos()
										.size() + "doctors========");
								// Binds the list only when index points at the last saved item,
								// which after the onStart loop holds for every reply; each
								// qualifying reply rebuilds the adapter with all rows gathered so
								// far.
								if (index + 1 ==  favorateList.size()) {
									setDocListView();
								}
							}
						}

						@Override
						public void onResponseEndErr(PhDoctorReq commonReq,
								PhDoctorRes commonRes, String errmsg,
								int responseCode) {
						}
					});

		}

	}

	/**
	 * Written by the onStart loop and read by the doctor reply handler.
	 */
	private int index = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			default:
				return;
			}
		}

	};

	/**
	 * Handles the three buttons named in the ViewInject click attributes. Each tab swaps the
	 * pressed and unpressed backgrounds, shows one list and hides the other, then rebinds that
	 * list from the rows gathered so far.
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_doctor:
			btn_doctor.setBackgroundResource(R.drawable.tyhealth_tableft_down);
			btn_hospital.setBackgroundResource(R.drawable.tyhealth_tabright_up);
			lv_doc_collect.setVisibility(View.VISIBLE);
			lv_hos_collect.setVisibility(View.GONE);
			setDocListView();
			break;
		case R.id.btn_hospital:
			btn_doctor.setBackgroundResource(R.drawable.tyhealth_tableft_up);
			btn_hospital.setBackgroundResource(R.drawable.tyhealth_tabright_down);
			lv_doc_collect.setVisibility(View.GONE);
			lv_hos_collect.setVisibility(View.VISIBLE);
			setHosListView();
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches the saved-item list for a user id with operation "313" and, on a non-null reply,
	 * replaces favorateList.
	 */
	private void queryCollect(String id) {
		PhUserFavorateQueryReq req = new PhUserFavorateQueryReq();
		req.setUserId(id);
		req.setOperType("313");
		GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes> gServlet = new GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>(
				this);
		gServlet.request(req, PhUserFavorateRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateQueryReq, PhUserFavorateRes>() {

			@Override
			public void onResponseEnd(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					// Replaces the reference rather than merging, so the next onStart iterates the
					// new list.
					favorateList = commonRes.getFavorateList();
				}
			}

			@Override
			public void onResponseEndErr(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {

			}
		});
	}

}
