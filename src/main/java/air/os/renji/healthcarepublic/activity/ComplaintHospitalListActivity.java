/*
 * Lists hospitals in the current city that have the department passed in, and steps into that
 * hospital's doctor list on tap. deptId and deptName come from the intent. Operation type "342"
 * queries hospitals by deptId and Config.cityId into hospList, which backs the adapter. A tap
 * stores the hospital's id and name in Config and starts ComplaintDoctorListActivity with hosId,
 * deptId and hosName.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.ComplaintHospitalListAdapter;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.request.MobileDiseaseReq;
import air.os.renji.healthcarepublic.response.MobileDiseaseRes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 医院列表
 */
public class ComplaintHospitalListActivity extends FinalActivity {
	// 通过注解的方式进行绑定控件
	@ViewInject(id = R.id.lv_complaint_hospital_list)
	ListView lv_complaint_hospital_list;

	@ViewInject(click = "afinalClick", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(id = R.id.top_title)
	TextView top_title;

	private String deptName;// 科室名字
	private String deptId;// 科室ID

	/**
	 * Set from the response; stays null until a successful reply arrives.
	 */
	private List<PhHospitalInfo> hospList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 重写onCreate方法
		super.onCreate(savedInstanceState);// 这里调用父类的onCreate方法的实现
		setContentView(R.layout.complaint_hospital_list);

		// 获取科室名称和ID
		deptName = getIntent().getStringExtra("deptName");
		deptId = getIntent().getStringExtra("deptId");

		initData();
	}

	// 初始化数据
	private void initData() {
		// The request returns through a listener, so setting the title and the click handler here
		// does not wait for data.
		queryHospital();

		if (deptName != null) {
			top_title.setText(deptName);
		} else {
			// A null department name leaves a blank title rather than the layout's default text.
			top_title.setText("  ");
		}

		// 设置每条Item的单击听事件
		lv_complaint_hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Taps before the list loads, or on an empty result, are ignored.
				if (hospList != null && hospList.size() > 0) {

					PhHospitalInfo hospitalInfo = hospList.get(position);

					Intent intent = new Intent(ComplaintHospitalListActivity.this, ComplaintDoctorListActivity.class);// 通过Intent跳转到医生列表界面
					// Stored globally as well as sent as extras.
					Config.hosId = hospitalInfo.getId();
					Config.hosName = hospitalInfo.getHospName();

					intent.putExtra("hosId", hospitalInfo.getId());
					// The incoming deptId is passed on unchanged, so the doctor list is filtered
					// by the same department.
					intent.putExtra("deptId", deptId);
					intent.putExtra("hosName", hospitalInfo.getHospName());

					startActivity(intent);
				}
			}
		});
	}

	// 请求医院信息
	private void queryHospital() {
		// 创建封装Request的实体
		MobileDiseaseReq req = new MobileDiseaseReq();

		// Only null is caught here; an empty deptId is still sent to the server.
		if (deptId == null) {
			Toast.makeText(this, "科室ID为空", Toast.LENGTH_LONG).show();
		} else {
			req.setDeptId(deptId);
			// The hospitals are restricted to the area in Config.cityId.
			req.setAreaId(Config.cityId);

			// 通过操作号区分接口(按科室查询医院)
			req.setOperType("342");

			// 创建连接servlet
			GsonServlet<MobileDiseaseReq, MobileDiseaseRes> gServlet = new GsonServlet<MobileDiseaseReq, MobileDiseaseRes>(
					ComplaintHospitalListActivity.this);
			// 请求网络
			gServlet.request(req, MobileDiseaseRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileDiseaseReq, MobileDiseaseRes>() {

				public void onResponseEndSuccess(MobileDiseaseReq commonReq, MobileDiseaseRes commonRes,
						String errmsg, int responseCode) {
					// 给Res里面的数据进行赋值
					if (commonRes != null) {
						hospList = commonRes.getHospList();
						// 创建Adapter并且给适配器传递数据
						ComplaintHospitalListAdapter adapter = new ComplaintHospitalListAdapter(hospList,
								ComplaintHospitalListActivity.this);
						lv_complaint_hospital_list.setAdapter(adapter);
					}
				}

				// Errors are ignored and the list stays empty.
				public void onResponseEndErr(MobileDiseaseReq commonReq, MobileDiseaseRes commonRes, String errmsg,
						int responseCode) {
				}

				public void onResponseEnd(MobileDiseaseReq commonReq, MobileDiseaseRes commonRes, boolean result,
						String errmsg, int responseCode) {
				}
			});
		}
	}

	// 监听各种单击事件
	public void afinalClick(View v) { // 监听 返回按钮
		switch (v.getId()) {
			case R.id.btn_back: // 返回按钮
				ComplaintHospitalListActivity.this.finish();// 关闭当前页面
				return;
			default:
				break;
		}
	}

}
