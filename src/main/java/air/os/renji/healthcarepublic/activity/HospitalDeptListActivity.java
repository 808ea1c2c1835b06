/*
 * Lists a hospital's departments on two tabs, common and featured, each fetched on demand with the
 * same query and cached in its own field. flag records the active tab. The tab buttons either
 * fetch a missing list or replay the cached one through mHandler, which rebuilds the list adapter
 * on each message. A tapped row either returns the department to the caller as an activity result
 * when opened for ordering, or opens HospitalDeptInfoDetailActivity after storing the id in
 * Config.deptId. Every query needs the shared Config.hosId.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.PhDeptInfoAdapter;
import air.os.renji.healthcarepublic.entity.DeptInfo;
import air.os.renji.healthcarepublic.request.PhDeptInfoReq;
import air.os.renji.healthcarepublic.response.PhDeptRes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class HospitalDeptListActivity extends FinalActivity {

	@ViewInject(id = R.id.lv_deptInfo)
	ListView lv_deptInfo;

	@ViewInject(id = R.id.btn_commondept, click = "onMyClick")
	Button btn_commondept;

	@ViewInject(id = R.id.btn_featuredept, click = "onMyClick")
	Button btn_featuredept;

	@ViewInject(id = R.id.btn_searcher, click = "onMyClick")
	Button btn_searcher;

	@ViewInject(id = R.id.btn_back, click = "onMyClick")
	Button btn_back;

	private PhDeptInfoAdapter adapter;
	private String from_order;
	private String hos_id;

	/**
	 * Each cache stays null until a response brings a non-empty list, so it is either null or
	 * non-empty; the tab buttons rely on this to decide whether to query again.
	 */
	private List<DeptInfo> phDeptInfos_commondept;// 普通科室
	private List<DeptInfo> phDeptInfos_featuredept;// 特色科室

	/**
	 * True while the common tab is active, false for featured. It selects which cache a row
	 * position indexes and which responses get displayed.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_deptinfo_list);

		from_order = getIntent().getStringExtra("from_order");
		// The common tab is active at start, matching flag's initial value.
		queryData("0");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, which replaces the previous listener rather than adding
		// another.
		lv_deptInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeptInfo deptInfo;
				// The position indexes the active tab's cache, which matches as long as the shown
				// list came from that cache. After an empty response the view shows an empty list,
				// so no row can be tapped.
				if (flag) {
					deptInfo = phDeptInfos_commondept.get(position);
				} else {
					deptInfo = phDeptInfos_featuredept.get(position);
				}

				// A non-empty from_order other than "from_order" makes the tap do nothing.
				if (from_order != null && !"".equals(from_order)) {// 来源于预约挂号
					if ("from_order".equals(from_order)) {

						Intent intent = new Intent(view.getContext(), GHWOrderRegisterActivity.class);
						intent.putExtra("dep_name", deptInfo.getDept_Name());
						intent.putExtra("dep_id", deptInfo.getId());
						// Result code 2 carries dep_name and dep_id back to the caller that
						// started this screen for a result, then the screen closes.
						HospitalDeptListActivity.this.setResult(2, intent);
						HospitalDeptListActivity.this.finish();
					}
				} else {
					Intent intent = new Intent(HospitalDeptListActivity.this, HospitalDeptInfoDetailActivity.class);
					intent.putExtra("dept_id", deptInfo.getId());
					// HospitalDeptInfoDetailActivity sends its detail request only while
					// Config.deptId is non-empty, so this must be set before it starts.
					Config.deptId = deptInfo.getId();
					startActivity(intent);
				}

			}
		});
	}

	// 点击事件监听
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_searcher:
			Intent intent = new Intent(this, SearcherActivity.class);
			intent.putExtra("searcher_type", "dept");
			startActivity(intent);
			break;
		// When the cache is null, a query is sent and the display waits for its response.
		// Otherwise the cached list goes to mHandler to rebuild the adapter.
		case R.id.btn_commondept:
			btn_featuredept.setBackgroundResource(R.drawable.tyhealth_tabright_up);
			btn_commondept.setBackgroundResource(R.drawable.tyhealth_tableft_down);
			flag = true;
			if (null == phDeptInfos_commondept) {
				queryData("0");
			} else if (phDeptInfos_commondept != null && phDeptInfos_commondept.size() > 0) {
				Message msg = new Message();
				msg.obj = phDeptInfos_commondept;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
			break;
		case R.id.btn_featuredept:
			btn_featuredept.setBackgroundResource(R.drawable.tyhealth_tabright_down);
			btn_commondept.setBackgroundResource(R.drawable.tyhealth_tableft_up);
			flag = false;
			if (null == phDeptInfos_featuredept) {
				queryData("1");
			} else if (phDeptInfos_featuredept != null && phDeptInfos_featuredept.size() > 0) {
				Message msg = new Message();
				msg.obj = phDeptInfos_featuredept;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
			break;

		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				List<DeptInfo> deptinfolist = (List<DeptInfo>) msg.obj;
				// A new adapter is built for each message, so switching tabs swaps the list
				// contents wholesale.
				adapter = new PhDeptInfoAdapter(deptinfolist, HospitalDeptListActivity.this, null);
				lv_deptInfo.setAdapter(adapter);
				break;
			
			}
		};
	};

	/**
	 * isFeaturedept is "1" for the featured list and "0" for the common one; any value other than
	 * "1" is stored as common.
	 */
	private void queryData(final String isFeaturedept) {

		if (Config.hosId != null && !"".equals(Config.hosId)) {

			PhDeptInfoReq deptReq = new PhDeptInfoReq();
			deptReq.setHosID(Config.hosId);
			deptReq.setPageSize("");
			deptReq.setPageIndex("");
			deptReq.setOperType("4");
			deptReq.setIsFeatureDept(isFeaturedept);

			GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet = new GsonServlet<PhDeptInfoReq, PhDeptRes>(this);
			gServlet.request(deptReq, PhDeptRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {

				@Override
				public void onResponseEnd(PhDeptInfoReq commonReq, PhDeptRes commonRes, boolean result, String errmsg, int responseCode) {
				}

				@Override
				public void onResponseEndSuccess(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg, int responseCode) {
					Message msg = new Message();
					if (commonRes != null && commonRes.getPhDeptInfos() != null
							&& commonRes.getPhDeptInfos().size() > 0) {

						if (isFeaturedept.equals("1")) {
							phDeptInfos_featuredept = commonRes.getPhDeptInfos();// 特色列表
							msg.obj = phDeptInfos_featuredept;
						} else {
							phDeptInfos_commondept = commonRes.getPhDeptInfos();// 普通列表
							msg.obj = phDeptInfos_commondept;
						}

					} else {
						// An empty or missing list touches neither cache, so the next tap on that
						// tab queries again; the empty list clears the view.
						msg.obj = new ArrayList<DeptInfo>();
						Toast.makeText(HospitalDeptListActivity.this.getApplicationContext(), "数据为空", Toast.LENGTH_SHORT)
								.show();
					}
					msg.what = 0;
					// Only the active tab's answer is shown; a late one for the other tab is
					// kept in its cache.
					if (flag != "1".equals(isFeaturedept)) {
						// For example, with flag true a "0" reply gives true != false and is sent.
						// A "1" reply gives true != true and is dropped, though a non-empty list
						// from it was already cached above.
						mHandler.sendMessage(msg);
					}
				}

				@Override
				public void onResponseEndErr(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg, int responseCode) {
					Toast.makeText(HospitalDeptListActivity.this.getApplicationContext(), errmsg, Toast.LENGTH_SHORT)
							.show();
				}

			});

		} else {
			// Without Config.hosId no request is sent, and the list keeps its previous contents.
			Toast.makeText(this, "医院Id不能为空", Toast.LENGTH_LONG).show();
		}

	}

}
