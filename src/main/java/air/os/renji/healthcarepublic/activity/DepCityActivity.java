/*
 * Shows one department's details for the department id and hospital name passed in the launching
 * Intent. The hospital name appears at once, and the rest is filled in when the operation 7 query
 * returns; that result is kept in deptInfo. Two tab areas flip a ViewAnimator between its first
 * and second child. The right title button opens the doctor list only after deptInfo has arrived.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.DeptInfoDetail;
import air.os.renji.healthcarepublic.request.PhDeptDetailReq;
import air.os.renji.healthcarepublic.response.DeptInfoDetailRes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.melnevik.base.gson.GsonServlet;

public class DepCityActivity extends Activity {
	private TextView top_title;
	private TextView dep_city_ins;
	private TextView dep_city_hos;
	private TextView dep_city_floor;
	private TextView dep_city_name;
	private TextView dep_city_tel;
	private ViewAnimator viewAnimator;
	/**
	 * Overwritten in onCreate by getStringExtra, which returns null when the extra is missing, so
	 * it may be null afterwards.
	 */
	private String dep_id="";
	private String hos_name="";
	/**
	 * Null until the detail query succeeds; the right button checks it before use.
	 */
	private DeptInfoDetail deptInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dep_city);
		dep_id = getIntent().getStringExtra("dep_id");
		hos_name = getIntent().getStringExtra("hos_name");
		// initView must run before queryData because the response handler writes into the
		// TextViews that initView looks up.
		initView();
		queryData();
	}
	
	/**
	 *  初始化组件
	 */
	private void initView() {
		top_title = (TextView)findViewById(R.id.top_title);
		
		dep_city_ins = (TextView)findViewById(R.id.dep_city_ins);
		dep_city_hos = (TextView)findViewById(R.id.dep_city_hos);
		dep_city_hos.setText(hos_name);
		dep_city_floor = (TextView)findViewById(R.id.dep_city_floor);
		dep_city_name = (TextView)findViewById(R.id.dep_city_name);
		dep_city_tel = (TextView)findViewById(R.id.dep_city_tel);
		viewAnimator =
				(ViewAnimator) findViewById(R.id.contanct_ll_changeId);
		// Starts on the first page, the one the left tab selects.
		viewAnimator.setDisplayedChild(0);
		final ImageView dep_city_sanjiao_left =(ImageView) findViewById(R.id.dep_city_sanjiao_left);
		final ImageView dep_city_sanjiao_right =(ImageView) findViewById(R.id.dep_city_sanjiao_right);
		final TextView dep_city_tv_left = (TextView) findViewById(R.id.dep_city_tv_left);
		final TextView dep_city_tv_right = (TextView) findViewById(R.id.dep_city_tv_right);
		LinearLayout dep_city_ll_left = (LinearLayout) findViewById(R.id.dep_city_ll_left);
		dep_city_ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tab shows its own triangle and hides the other, turns its own label white
				// and the other grey (#999999), then selects page 0 for the left tab or page 1 for
				// the right.
				dep_city_sanjiao_left.setVisibility(View.VISIBLE);
				dep_city_sanjiao_right.setVisibility(View.INVISIBLE);
				dep_city_tv_left.setTextColor(Color.WHITE);
				dep_city_tv_right.setTextColor(Color.parseColor("#999999"));
				viewAnimator.setDisplayedChild(0);
			}
		});
		LinearLayout dep_city_ll_right = (LinearLayout) findViewById(R.id.dep_city_ll_right);
		dep_city_ll_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dep_city_sanjiao_left.setVisibility(View.INVISIBLE);
				dep_city_sanjiao_right.setVisibility(View.VISIBLE);
				dep_city_tv_left.setTextColor(Color.parseColor("#999999"));
				dep_city_tv_right.setTextColor(Color.WHITE);
				viewAnimator.setDisplayedChild(1);
			}
		});
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button stays inert until a successful query has set deptInfo with a
				// non-empty name and a non-empty dep_id was passed in; before that a tap does
				// nothing.
				if (deptInfo != null && dep_id != null && !"".equals(dep_id)
						&& deptInfo.getDept_Name() != null && !"".equals(deptInfo.getDept_Name())) {
					Intent intent = new Intent(DepCityActivity.this,PhDoctorActivity.class);
					intent.putExtra("dept_id", dep_id);
					intent.putExtra("dept_name", deptInfo.getDept_Name());
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 根据科室ID获取数据
	 */
	private void queryData() {
		PhDeptDetailReq req = new PhDeptDetailReq();
		// dep_id is sent exactly as received, null included.
		req.setId(dep_id);
		req.setOperType("7");
		GsonServlet<PhDeptDetailReq, DeptInfoDetailRes> gServlet = 
						new GsonServlet<PhDeptDetailReq, DeptInfoDetailRes>(this);
		gServlet.request(req, DeptInfoDetailRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptDetailReq, DeptInfoDetailRes>() {

			@Override
			public void onResponseEnd(PhDeptDetailReq commonReq,
					DeptInfoDetailRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(PhDeptDetailReq commonReq,
					DeptInfoDetailRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					deptInfo = commonRes.getDeptInfos();
					// The title, introduction, head and phone fields are filled from the reply,
					// while the hospital text keeps the name from the Intent.
					top_title.setText(deptInfo.getDept_Name());
					dep_city_ins.setText(deptInfo.getDept_Introduce());
					dep_city_name.setText(deptInfo.getDept_head());
					dep_city_tel.setText(deptInfo.getDept_Phone());
				}
			}

			// Errors are ignored, so the screen keeps only the hospital name and the right button
			// stays inert.
			@Override
			public void onResponseEndErr(PhDeptDetailReq commonReq,
					DeptInfoDetailRes commonRes, String errmsg, int responseCode) {
			}
		});
	}
}
