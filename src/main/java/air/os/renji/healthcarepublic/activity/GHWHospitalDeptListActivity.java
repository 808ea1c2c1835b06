/*
 * Lists the departments of the hospital in Config.hosId for booking, with two tab buttons for
 * common ("0") and featured ("1"). queryData sends operType "4" and replaces phDeptInfos with the
 * reply. Tapping a row stores the department id and name in Config and passes them, with the
 * orderType extra, to GHWHospitalDoctorListActivity. The search button opens SearcherActivity in
 * "dept" mode with the same orderType.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.GHWPhDeptInfoAdapter;
import air.os.renji.healthcarepublic.entity.DeptInfo;
import air.os.renji.healthcarepublic.request.PhDeptInfoReq;
import air.os.renji.healthcarepublic.response.PhDeptRes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 预约挂号的科室列表(Config.hosId)，点击科室进入其医生列表
 */
public class GHWHospitalDeptListActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_commondept, click = "onMyClick")
	Button btn_commondept;
	@ViewInject(id = R.id.btn_featuredept, click = "onMyClick")
	Button btn_featuredept;
	@ViewInject(id = R.id.btn_searcher, click = "onMyClick")
	Button btn_searcher;
	@ViewInject(id = R.id.btn_back, click = "onMyClick")
	Button btn_back;
	@ViewInject(id = R.id.lv_deptInfo)
	ListView lv_deptInfo;
	/**
	 * Replaced, not changed in place, by each reply. The item click indexes it by position, so it
	 * must be the list the adapter was given.
	 */
	private List<DeptInfo> phDeptInfos = new ArrayList<DeptInfo>();
	private String orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ghw_hospital_deptinfo_list);
		// Only passed on to later screens; this screen does not use it otherwise.
		orderType = getIntent().getStringExtra("orderType");
		lv_deptInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeptInfo deptInfo = phDeptInfos.get(position);
				// Written to Config as well as to the intent, so screens that read Config see the
				// choice.
				Config.deptId = deptInfo.getId();
				Config.deptName = deptInfo.getDept_Name();
				Intent intent = new Intent(GHWHospitalDeptListActivity.this, GHWHospitalDoctorListActivity.class);
				intent.putExtra("dept_id", deptInfo.getId());
				intent.putExtra("dept_name", deptInfo.getDept_Name());
				intent.putExtra("orderType", orderType);
				startActivity(intent);
			}
		});
		// The first load is the common list. The tab backgrounds are not set here, so they come
		// from the layout.
		queryData("0");
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_searcher:
			Intent intent = new Intent(this, SearcherActivity.class);
			intent.putExtra("searcher_type", "dept");
			intent.putExtra("orderType", orderType);
			startActivity(intent);
			break;
		case R.id.btn_commondept:
			// Swapping both backgrounds marks the active tab before the matching query is sent.
			btn_featuredept.setBackgroundResource(R.drawable.tyhealth_tabright_up);
			btn_commondept.setBackgroundResource(R.drawable.tyhealth_tableft_down);
			queryData("0");
			break;
		case R.id.btn_featuredept:
			btn_featuredept.setBackgroundResource(R.drawable.tyhealth_tabright_down);
			btn_commondept.setBackgroundResource(R.drawable.tyhealth_tableft_up);
			queryData("1");
			break;
		}
	}

	/**
	 * 查询普通("0")或特色("1")科室
	 */
	private void queryData(String isFeaturedept) {
		// A null or empty hosId shows a long toast and sends nothing, so the current list stays.
		if (Config.hosId == null || "".equals(Config.hosId)) {
			Toast.makeText(this, "医院Id不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		PhDeptInfoReq deptReq = new PhDeptInfoReq();
		deptReq.setHosID(Config.hosId);
		deptReq.setPageSize("");
		deptReq.setPageIndex("");
		deptReq.setIsFeatureDept(isFeaturedept);
		deptReq.setOperType("4");
		GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet = new GsonServlet<PhDeptInfoReq, PhDeptRes>(this);
		gServlet.request(deptReq, PhDeptRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {
			@Override
			public void onResponseEndSuccess(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg, int responseCode) {
				// A null list becomes an empty one, so isEmpty and the click handler never see
				// null. The adapter is still replaced, which clears old rows before the empty
				// toast.
				phDeptInfos = commonRes.getPhDeptInfos() == null ? new ArrayList<DeptInfo>() : commonRes.getPhDeptInfos();
				lv_deptInfo.setAdapter(new GHWPhDeptInfoAdapter(phDeptInfos, GHWHospitalDeptListActivity.this, null));
				if (phDeptInfos.isEmpty()) {
					Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponseEndErr(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponseEnd(PhDeptInfoReq commonReq, PhDeptRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}
}
