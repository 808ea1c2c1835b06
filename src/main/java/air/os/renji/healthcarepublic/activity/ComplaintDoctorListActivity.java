/*
 * Lists the doctors of one department at one hospital and opens a doctor's details on tap.
 * Hospital and department ids come from the intent, and operation type "5" fetches the doctors
 * into phDoctorInfos, which backs the adapter. A tap stores the doctor's ids and names in static
 * Config fields and passes the profile fields to DoctorInfoActivity as extras.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.PhDoctorAdapter;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;
import air.os.renji.healthcarepublic.request.PhDoctorReq;
import air.os.renji.healthcarepublic.response.PhDoctorRes;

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
 * 医生列表
 */
public class ComplaintDoctorListActivity extends FinalActivity {
	// 通过注解的方式进行绑定控件
	@ViewInject(id = R.id.lv_doctorlist)
	ListView lv_doctorlist;// 医生列表

	@ViewInject(click = "afinalClick", id = R.id.btn_back)
	Button btn_back;// 返回按钮
	@ViewInject(id = R.id.top_title)
	TextView top_title;// 标题栏
	/**
	 * deptId and hosId come from the "deptId" and "hosId" intent extras set by the hospital list
	 * screen.
	 */
	private String deptId;// 科室ID
	private String hosId;// 医院ID
	private String hosName;// 医院名

	/**
	 * Filled by the success callback; the item listener reads it by position.
	 */
	private List<PhDoctorInfo> phDoctorInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 重写onCreate方法
		super.onCreate(savedInstanceState);// 这里调用父类的onCreate方法的实现
		setContentView(R.layout.complaint_doctor_list);

		// 获取医院名称、医院ID和科室ID
		hosName = getIntent().getStringExtra("hosName");
		hosId = getIntent().getStringExtra("hosId");
		deptId = getIntent().getStringExtra("deptId");

		initData();

	}

	// 初始化数据
	private void initData() {
		// 请求医生
		queryDoctor();

		// 设置每条Item的单击听事件
		lv_doctorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position maps straight to the list the adapter was built from.
				PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);

				Intent intent = new Intent(ComplaintDoctorListActivity.this, DoctorInfoActivity.class);// 通过Intent跳转到医生详情界面
				// Written to static Config fields so they stay available after this screen closes.
				Config.doctorId = phDoctorInfo.getId();// 保存医生Id
				Config.doctor_Id = phDoctorInfo.getDoctor_Id();

				Config.deptName = phDoctorInfo.getDepName();// 保存科室名字

				Config.docName = phDoctorInfo.getDoctor_Name();

				intent.putExtra("docName", phDoctorInfo.getDoctor_Name());
				intent.putExtra("deptName", phDoctorInfo.getDepName());
				intent.putExtra("level", phDoctorInfo.getLevel());
				// "userId" is left out when null, so the receiving screen sees no such extra.
				if (phDoctorInfo.getUserId() != null) {
					intent.putExtra("userId", phDoctorInfo.getUserId());
				}

				intent.putExtra("photo", phDoctorInfo.getPhoto());
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());

				intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId", phDoctorInfo.getServiceExpertId());
				startActivity(intent);
			}
		});

	}

	// 请求医生
	private void queryDoctor() {
		// Only an empty string is caught here; a null hosId passes, because "".equals(null) is
		// false.
		if ("".equals(hosId)) {
			Toast.makeText(this, "医院id为空", Toast.LENGTH_LONG).show();
		} else {
			// 创建封装Request的实体
			PhDoctorReq req = new PhDoctorReq();

			// 封装request的数据
			req.setHosID(hosId);

			// An empty department id stops the request after the hospital id was already set; only
			// the toast is shown.
			if ("".equals(deptId)) {
				Toast.makeText(this, "科室id为空", Toast.LENGTH_LONG).show();
			} else {
				req.setDept_Id(deptId);

				// 通过操作号区分接口(查询医生)
				req.setOperType("5");

				// 创建连接servlet
				GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
						ComplaintDoctorListActivity.this);
				// 请求网络
				gsServlet.request(req, PhDoctorRes.class);
				gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

					public void onResponseEndSuccess(PhDoctorReq commonReq, PhDoctorRes commonRes, String errmsg,
							int responseCode) {
						// 给Res里面的数据进行赋值
						if (commonRes != null) {
							phDoctorInfos = commonRes.getPhDoctorInfos();
							// 创建Adapter并且给适配器传递数据
							PhDoctorAdapter adapter = new PhDoctorAdapter(ComplaintDoctorListActivity.this,
									phDoctorInfos);
							lv_doctorlist.setAdapter(adapter);
						}
					}

					// Failures are ignored, so the list stays empty without a message.
					public void onResponseEndErr(PhDoctorReq commonReq, PhDoctorRes commonRes, String errmsg,
							int responseCode) {
					}

					public void onResponseEnd(PhDoctorReq commonReq, PhDoctorRes commonRes, boolean result,
							String errmsg, int responseCode) {
					}
				});

			}

		}
	}

	// 监听各种单击事件
	public void afinalClick(View v) { // 监听 返回按钮
		switch (v.getId()) {
			case R.id.btn_back: // 返回按钮
				ComplaintDoctorListActivity.this.finish();// 关闭当前页面
				return;
			default:
				break;
		}
	}

}
