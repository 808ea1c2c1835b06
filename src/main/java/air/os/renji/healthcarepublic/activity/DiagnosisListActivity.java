/*
 * Shows the symptoms for a body part passed in by the launching Intent, fetched from the server,
 * and opens a department list for the tapped symptom. onCreate reads the extras, then initView
 * sets the title, starts the query and installs the item listener. The query's success callback
 * fills the shared list field, which the click handler later reads by position. The back button is
 * wired by annotation to onMyClick.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.DiagnosisListAdapter;
import air.os.renji.healthcarepublic.entity.PhSymptomBodyDeptRef;
import air.os.renji.healthcarepublic.request.SymptomReq;
import air.os.renji.healthcarepublic.response.SymptomRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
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

public class DiagnosisListActivity extends FinalActivity {
	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.lv_diagnosislist)
	ListView lv_diagnosislist;

	private DiagnosisListAdapter adapter;
	/**
	 * Set only when a response arrives and passed to the adapter, so a row's position indexes
	 * straight into it.
	 */
	private List<PhSymptomBodyDeptRef> list;

	private String buwei_name;
	private String buwei_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_list);

		// Either extra may be absent; a null value skips the title or the query in initView.
		Intent intent = getIntent();
		buwei_name = intent.getStringExtra("buwei_name");
		buwei_id = intent.getStringExtra("buwei_id");
		initView();
	}

	private void initView() {
		if (buwei_name != null) {
			top_title.setText(buwei_name);
		}

		if (buwei_id != null) {
			queryDiagnosis(buwei_id);
		}

		lv_diagnosislist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows exist only after the adapter is built from a non-empty list, so position is
				// always within this list.
				PhSymptomBodyDeptRef phSymptomBodyDeptRef = list.get(position);
				Intent intent = new Intent(DiagnosisListActivity.this,
						HumanGuidanceDeptListActivity.class);
				intent.putExtra("symptomeName",
						phSymptomBodyDeptRef.getSymptoms());
				intent.putExtra("departmentId",
						phSymptomBodyDeptRef.getDepartmentId());
				startActivity(intent);
			}
		});
	}

	// 查询诊治症状方法
	private void queryDiagnosis(String id) {
		// 判断网络
		if (!HttpUtil.checkNet(DiagnosisListActivity.this)) {
			// With no network the request is never sent and the list stays empty.
			ToastUtil.show(DiagnosisListActivity.this, "网络连接失败");
		} else {
			SymptomReq req = new SymptomReq();
			req.setId(id);
			// A fixed operation code sent to the server along with the body-part id.
			req.setOperType("382");
			GsonServlet<SymptomReq, SymptomRes> gServlet = new GsonServlet<SymptomReq, SymptomRes>(
					DiagnosisListActivity.this);
			gServlet.request(req, SymptomRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<SymptomReq, SymptomRes>() {

				@Override
				public void onResponseEnd(SymptomReq commonReq,
						SymptomRes commonRes, boolean result, String errmsg,
						int responseCode) {

				}

				@Override
				public void onResponseEndSuccess(SymptomReq commonReq,
						SymptomRes commonRes, String errmsg, int responseCode) {
					// A null response changes nothing on screen, while an empty or null list shows
					// a no-data toast instead of setting an adapter.
					if (commonRes != null) {
						list = commonRes.getList();
						if (list != null && list.size() > 0) {
							adapter = new DiagnosisListAdapter(
									DiagnosisListActivity.this, list);
							lv_diagnosislist.setAdapter(adapter);
						} else {
							ToastUtil.show(DiagnosisListActivity.this,
									"暂无相关症状数据");
						}

					}

				}

				@Override
				public void onResponseEndErr(SymptomReq commonReq,
						SymptomRes commonRes, String errmsg, int responseCode) {
					// An error response only shows a busy message, and the list keeps whatever it
					// held.
					ToastUtil.show(DiagnosisListActivity.this, "系统繁忙,请稍候再试...");
				}
			});

		}

	}

	public void onMyClick(View v) {
		// Only the back button is handled; it closes this screen.
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
