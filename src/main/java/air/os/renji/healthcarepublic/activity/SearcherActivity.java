/*
 * Runs a search for departments, doctors or hospitals, chosen by the "searcher_type" extra, and
 * then opens the screen for the tapped result. Pressing submit with text dispatches to one of
 * three request methods. Each method sends a GsonServlet request and, when the result list is
 * non-empty, replaces the matching list field and sets a new adapter on the shared ListView. The
 * item-click handler indexes the list that matches searcher_type, so a position refers to the rows
 * currently shown. Choices are also written into static Config fields, which later searches and
 * other screens read, such as Config.hosId and Config.deptId.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.HospitalListAdapter;
import air.os.renji.healthcarepublic.adapter.PhDeptInfoAdapter;
import air.os.renji.healthcarepublic.adapter.PhDoctorAdapter;
import air.os.renji.healthcarepublic.entity.DeptInfo;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.request.PhDeptInfoReq;
import air.os.renji.healthcarepublic.request.PhDoctorReq;
import air.os.renji.healthcarepublic.response.MobileHospitalListRes;
import air.os.renji.healthcarepublic.response.PhDeptRes;
import air.os.renji.healthcarepublic.response.PhDoctorRes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SearcherActivity extends FinalActivity {

	/**
	 * 搜索的类型,科室、医生或者医院
	 */
	private String searcher_type;

    private String isProDoc;

    /**
     * 标记搜索界面是否来自挂号界面
     */
    private String fromGH;

	/**
	 * When this equals "from_order_hospital", a hospital pick is broadcast back to the caller
	 * instead of opening the hospital page.
	 */
	private String from_where;
	/**
	 * 搜索条件输入框
	 */
	@ViewInject(id = R.id.et_seacher)
	EditText et_searcher;
	/**
	 * Shared by all three search types. Each successful search replaces its adapter.
	 */
	@ViewInject(id = R.id.lv_searcher)
	ListView lv_searcher;
	/**
	 * The click attribute routes presses to onMyClick by method name.
	 */
	@ViewInject(id = R.id.btn_submit, click = "onMyClick")
	Button btn_submit;
	// 科室对象
	private List<DeptInfo> phDeptInfos = new ArrayList<DeptInfo>();
	// 医生对象
	private List<PhDoctorInfo> phDoctorInfos = new ArrayList<PhDoctorInfo>();
	// 医院对象
	private List<PhHospitalInfo> infoList = new ArrayList<PhHospitalInfo>();
	private String orderType;  //订单类型
	private String hosp_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searcher);

		Intent intent = getIntent();
		searcher_type = intent.getStringExtra("searcher_type");
		isProDoc = intent.getStringExtra("isProDoc");
		from_where = intent.getStringExtra("from_where");
        orderType = intent.getStringExtra("orderType");
        fromGH = intent.getStringExtra("fromGH");
		// Every branch ends by finishing this screen, either after startActivity or straight after
		// the broadcast for the hospital picker.
		lv_searcher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = null;
				if ("dept".equals(searcher_type)) {
                    // A service number of "0" opens the doctor list for the department. Any other
                    // value opens the department detail page, which also receives orderType. Both
                    // branches mark the next screen with "fromGH".
                    String deptServiceNum = phDeptInfos.get(position).getDeptServiceNum();
                    if("0".equals(deptServiceNum)){
                        // 查找专家,进入到专家列表界面
                        intent = new Intent(SearcherActivity.this, PhDoctorActivity.class);
                        intent.putExtra("fromGH","fromGH");//标记科室界面来自哪个界面,用于后边的过滤
                    }else {
                        // 服务编号不是0，则进入科室详情界面
                        intent = new Intent(SearcherActivity.this, HospitalDeptInfoDetailActivity.class);
                        intent.putExtra("fromGH","fromGH");//标记科室界面来自哪个界面,用于后边的过滤
                        intent.putExtra("orderType",orderType);
                    }
					// The department id goes both into the extra and into Config.deptId.
					// queryDoctor later adds Config.deptId to its filter whenever it is non-empty.
					intent.putExtra("dept_id", phDeptInfos.get(position).getId());
					Config.deptId = phDeptInfos.get(position).getId();
				} else if ("doctor".equals(searcher_type)) {
					// 查找医生，进入到医生主页面，并带有医生信息
					PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);
					intent = new Intent(SearcherActivity.this,
							DoctorInfoActivity.class);
					// Config gets the doctor's ids and names so that later screens can read them
					// without the extras.
					Config.doctor_Id = phDoctorInfo.getDoctor_Id();
					Config.doctorId = phDoctorInfo.getId();
					Config.deptName = phDoctorInfo.getDepName();
					Config.docName = phDoctorInfo.getDoctor_Name();
					intent.putExtra("docName", phDoctorInfo.getDoctor_Name());
                    // The userId extra is added only when it is non-null. The other extras are put
                    // even when their values are null.
                    if(phDoctorInfo.getUserId()!=null){
                        intent.putExtra("userId", phDoctorInfo.getUserId());
                    }
					intent.putExtra("deptName", phDoctorInfo.getDepName());
					intent.putExtra("level", phDoctorInfo.getLevel());
					intent.putExtra("photo", phDoctorInfo.getPhoto());
					intent.putExtra("introduce", phDoctorInfo.getIntroduce());
					intent.putExtra("docDuties", phDoctorInfo.getJob_title());
					intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
                    intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
                    intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
                    intent.putExtra("serviceExpertId",phDoctorInfo.getServiceExpertId());
				} else if ("hospital".equals(searcher_type)) {
                    PhHospitalInfo phHospitalInfo = infoList.get(position);
                    // Sends the name and id on the "searcher_hospital" action and closes this
                    // screen. The return skips the startActivity call below, which would otherwise
                    // get a null Intent.
                    if("from_order_hospital".equals(from_where)){
						// 说明是预约医院选择器界面跳转过来的
						Intent intent1 = new Intent("searcher_hospital");
						String hospName = phHospitalInfo.getHospName();
						intent1.putExtra("hos_name", hospName);
						intent1.putExtra("hos_id", phHospitalInfo.getId());
						sendBroadcast(intent1);
						SearcherActivity.this.finish();
						return;
                    }
					intent = new Intent(SearcherActivity.this, HospitalMainActivity.class);
					intent.putExtra("hospName", phHospitalInfo.getHospName());
                    Config.hosId = phHospitalInfo.getId();
                    Config.hosName = phHospitalInfo.getHospName();
                    intent.putExtra("hospLat",phHospitalInfo.getLatitude());
                    intent.putExtra("hospLon",phHospitalInfo.getLongitude());

				}
				// Reached only from the dept, doctor or normal hospital branches, which all assign
				// intent.
				startActivity(intent);
				// 跳转后关闭当前界面
				finish();
			}
		});
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				String searcher_condition = et_searcher.getText().toString();
				// An empty search box makes submit act as a back button and closes the screen.
				if (searcher_condition == null || "".equals(searcher_condition)) {
					finish();
					break;
				}

				if (searcher_condition != null && !"".equals(searcher_condition)) {
					// Any searcher_type other than these three leaves the screen unchanged.
					if ("dept".equals(searcher_type)) {
						// 搜索科室
						queryData(searcher_condition);
					} else if ("doctor".equals(searcher_type)) {
						queryDoctor(searcher_condition);
					} else if ("hospital".equals(searcher_type)) {
						queryHospData(searcher_condition);
					}
				}
				break;
		}
	}

	/**
	 * 根据科室名称进行搜索
	 *
	 * @param deptname
	 *            科室名称
	 */
	private void queryData(String deptname) {

		// A department search needs a hospital chosen earlier. A null or empty Config.hosId only
		// shows a toast.
		if (Config.hosId == null || "".equals(Config.hosId)) {
			Toast.makeText(this, "医院Id不能为空", Toast.LENGTH_LONG).show();
		} else {
			// Empty page size and page index are sent together with fixed flag values and
			// operation type "4", and the department name is the search text.
			PhDeptInfoReq deptReq = new PhDeptInfoReq();
			deptReq.setHosID(Config.hosId);
			deptReq.setPageSize("");
			deptReq.setPageIndex("");
			deptReq.setIsRegist("1");
			deptReq.setDepName(deptname);
			deptReq.setIsFeatureDept("2");
			deptReq.setOperType("4");
			GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet = new GsonServlet<PhDeptInfoReq, PhDeptRes>(
					this);
			gServlet.request(deptReq, PhDeptRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {

				@Override
				public void onResponseEnd(PhDeptInfoReq commonReq,
										  PhDeptRes commonRes, boolean result, String errmsg, int responseCode) {

				}

				@Override
				public void onResponseEndSuccess(PhDeptInfoReq commonReq,
												 PhDeptRes commonRes, String errmsg, int responseCode) {
					// A null or empty result keeps the previous list and adapter and only shows
					// "数据为空". The item handler therefore keeps indexing rows that are still
					// displayed.
					if (commonRes != null && commonRes.getPhDeptInfos() != null && commonRes.getPhDeptInfos().size() > 0) {
						phDeptInfos = commonRes.getPhDeptInfos();
						PhDeptInfoAdapter adapter = new PhDeptInfoAdapter(phDeptInfos,
								SearcherActivity.this, null);
						lv_searcher.setAdapter(adapter);
					} else {
						Toast.makeText(getApplicationContext(), "数据为空",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onResponseEndErr(PhDeptInfoReq commonReq,
											 PhDeptRes commonRes, String errmsg, int responseCode) {
					Toast.makeText(getApplicationContext(), errmsg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * 根据医生名称进行搜索
	 *
	 * @param docName
	 *            医生名称
	 */
	private void queryDoctor(String docName) {
		if ("".equals(Config.hosId)) {
			Toast.makeText(this, "医院id为空", Toast.LENGTH_LONG).show();
		} else {
			PhDoctorReq req = new PhDoctorReq();
			req.setHosID(Config.hosId);
			req.setDocName(docName);
			// The department id is sent only when Config.deptId is non-empty. A department picked
			// earlier in the session narrows the doctor search.
			if (!"".equals(Config.deptId)) {
				req.setDept_Id(Config.deptId);
			}
			req.setOperType("5");
			GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
					this);
			gsServlet.request(req, PhDoctorRes.class);
			gsServlet
					.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

						@Override
						public void onResponseEnd(PhDoctorReq commonReq,
												  PhDoctorRes commonRes, boolean result, String errmsg,
												  int responseCode) {

						}

						@Override
						public void onResponseEndSuccess(PhDoctorReq commonReq,
														 PhDoctorRes commonRes, String errmsg,
														 int responseCode) {
							if (commonRes != null && commonRes.getPhDoctorInfos() != null && commonRes.getPhDoctorInfos().size() > 0) {
								phDoctorInfos.clear();
								//通过接口查询出来的医生列表
								List<PhDoctorInfo> doctorInfos = commonRes.getPhDoctorInfos();
                                // When opened from registration, doctors whose service number is
                                // "0" are dropped. For example, returned doctors with service
                                // numbers "0", "2" and "5" leave two rows.
                                if (fromGH != null) { // 说明此界面来自挂号界面
                                    List<PhDoctorInfo> infos = new ArrayList<PhDoctorInfo>();
									for (PhDoctorInfo phDoctorInfo : doctorInfos) {
										//服务编号为0的医生不显示
										if(!"0".equals(phDoctorInfo.getServiceNum())){
                                            infos .add(phDoctorInfo);
                                        }
									}
									phDoctorInfos = infos;
								} else {
									phDoctorInfos = doctorInfos;
								}
								PhDoctorAdapter adapter = new PhDoctorAdapter(
										SearcherActivity.this, phDoctorInfos);
								lv_searcher.setAdapter(adapter);
							} else {
								Toast.makeText(getApplicationContext(), "数据为空",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onResponseEndErr(PhDoctorReq commonReq,
													 PhDoctorRes commonRes, String errmsg,
													 int responseCode) {
							Toast.makeText(getApplicationContext(), errmsg,
									Toast.LENGTH_SHORT).show();
						}
					});
		}

	}

	/**
	 * 搜索医院
	 *
	 * @param hospName
	 *            医院名称
	 */
	private void queryHospData(String hospName) {
		// Unlike the other two searches, this one needs no hospital id. The name is wrapped in a
		// PhHospitalInfo and sent with operation type "323".
		MobileHospitalInfoReq req = new MobileHospitalInfoReq();
		PhHospitalInfo hospinfoReq = new PhHospitalInfo();
		hospinfoReq.setHospName(hospName);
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
						if (commonRes != null
								&& commonRes.getHostpitalInfoList() != null
								&& commonRes.getHostpitalInfoList().size() > 0) {
							infoList = commonRes.getHostpitalInfoList();
							HospitalListAdapter adapter = new HospitalListAdapter(
									SearcherActivity.this, infoList);
							lv_searcher.setAdapter(adapter);
						} else {
							Toast.makeText(getApplicationContext(), "数据为空",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onResponseEndErr(
							MobileHospitalInfoReq commonReq,
							MobileHospitalListRes commonRes, String errmsg,
							int responseCode) {
						Toast.makeText(getApplicationContext(), errmsg,
								Toast.LENGTH_SHORT).show();
					}
				});

	}

}
