/*
 * Shows the departments returned for a department ID and opens a department's detail screen when a
 * row is tapped. onCreate reads the "symptomeName" and "departmentId" extras, and initView sets
 * the title and starts the query. The asynchronous success callback stores the response in the
 * list field and binds it to the ListView through the adapter. The row click handler indexes that
 * same field by position, and before launching the detail screen it copies the department ID,
 * hospital ID and hospital name into static Config fields.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.HumanGuidanceDeptListAdapter;
import air.os.renji.healthcarepublic.entity.MobileDeptInfo;
import air.os.renji.healthcarepublic.request.SymptomReq;
import air.os.renji.healthcarepublic.response.MobileDeptRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 科室列表
 * 
 * **/

public class HumanGuidanceDeptListActivity extends FinalActivity {

	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btn_back;

	@ViewInject(id = R.id.top_title)
	TextView top_title;

	@ViewInject(id = R.id.lv_diagnosislist)
	ListView lv_diagnosislist;

	private String symptomeName; // 症状名称
	private String departmentId; // 科室的ID

	/**
	 * Assigned only in the success callback. The adapter is built from this same list, so a row's
	 * position indexes straight into it.
	 */
	private List<MobileDeptInfo> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_list);

		Intent intent = getIntent();
		symptomeName = intent.getStringExtra("symptomeName");
		departmentId = intent.getStringExtra("departmentId");

		initView();
	}

	private void initView() {
		// With no name, the layout's own title text stays.
		if (symptomeName != null) {
			top_title.setText(symptomeName);
		}
		if (departmentId != null) {
			queryDept(departmentId);
		} else {
			// Without an ID no request is sent, so the list stays empty.
			ToastUtil.show(this, "标准科室ID为空");
		}

		lv_diagnosislist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobileDeptInfo mobileDeptInfo = list.get(position);
				Intent intent = new Intent(HumanGuidanceDeptListActivity.this,
						HospitalDeptInfoDetailActivity.class);
				intent.putExtra("dept_id", mobileDeptInfo.getDeptId());
				// Config is shared static state that later screens read;
				// InitiateConsultationActivity, for example, takes hosId, deptId and hosName from
				// here. That is why these are set before startActivity.
				Config.deptId = mobileDeptInfo.getDeptId(); // 科室id
				Config.hosId = mobileDeptInfo.getHospId(); // 医院id
				Config.hosName = mobileDeptInfo.getHospName(); // 医院名
				startActivity(intent);
			}
		});
	}

	private void queryDept(String id) {
		SymptomReq req = new SymptomReq();
		req.setId(id);
		// Operation code sent with the department ID to select the server query.
		req.setOperType("383");
		GsonServlet<SymptomReq, MobileDeptRes> gServlet = new GsonServlet<SymptomReq, MobileDeptRes>(
				this);
		gServlet.request(req, MobileDeptRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<SymptomReq, MobileDeptRes>() {

			@Override
			public void onResponseEndSuccess(SymptomReq commonReq,
					MobileDeptRes commonRes, String errmsg, int responseCode) {
				// A null response changes nothing. A null or empty list shows a toast and sets no
				// adapter, so the ListView keeps whatever it showed before.
				if (commonRes != null) {
					list = commonRes.getList();
					if (list != null && list.size() > 0) {
						HumanGuidanceDeptListAdapter adapter = new HumanGuidanceDeptListAdapter(
								HumanGuidanceDeptListActivity.this, list);
						lv_diagnosislist.setAdapter(adapter);
					} else {
						ToastUtil.show(HumanGuidanceDeptListActivity.this,
								"暂无相关科室信息");
					}
				}
			}

			// Request failures show no message; the screen stays as it was.
			@Override
			public void onResponseEndErr(SymptomReq commonReq,
					MobileDeptRes commonRes, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEnd(SymptomReq commonReq,
					MobileDeptRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}
		});
	}

	/**
	 * Reached through the click attribute of btn_back's ViewInject annotation, which is the only
	 * view routed here.
	 */
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
