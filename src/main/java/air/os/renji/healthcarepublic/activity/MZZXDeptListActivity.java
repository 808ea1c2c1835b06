/*
 * Shows the departments of the hospital in Config.hosId. queryData requests them, and the success
 * callback posts a what=0 message whose handler builds the adapter. Tapping a row has two
 * outcomes. If the from_order extra is "from_order", the department name and id go back to the
 * caller with result code 2. If the extra is absent or empty, the department id is stored in
 * Config.deptId and the detail screen opens.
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

/**
 * 用于门诊挂号的科室列表界面
 *
 */
public class MZZXDeptListActivity extends FinalActivity {
	@ViewInject(id=R.id.btn_commondept,click="onMyClick")
	Button btn_commondept;
	@ViewInject(id=R.id.btn_featuredept,click="onMyClick")
	Button btn_featuredept;
	@ViewInject(id=R.id.btn_searcher,click="onMyClick")
	Button btn_searcher;
	@ViewInject(id=R.id.lv_deptInfo)
	ListView lv_deptInfo;
	@ViewInject(id=R.id.btn_back,click="onMyClick")
	Button btn_back;
	/**
	 * Set only when the server returns a non-empty list. The click handler indexes into it by row
	 * position.
	 */
	private List<DeptInfo> phDeptInfos;
	private boolean flag=true;
	private GHWPhDeptInfoAdapter adapter;
	private String from_order;
	/**
	 * Created in a field initializer, so this Handler is bound to the thread that builds the
	 * activity and updates the ListView there.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<DeptInfo> deptinfolist=(List<DeptInfo>)msg.obj;
				// Each message builds a new adapter from the posted list, replacing any previous
				// one; the third argument is passed as null.
				adapter=new GHWPhDeptInfoAdapter(deptinfolist, MZZXDeptListActivity.this, null);
				lv_deptInfo.setAdapter(adapter);
				break;

			default:
				break;
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ghw_hospital_deptinfo_list);
		// May be null. The click handler treats null and "" the same way, both opening the detail
		// screen.
		from_order=getIntent().getStringExtra("from_order");
		//查询科室信息
		queryData("1");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, so each call replaces the previous listener.
		lv_deptInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DeptInfo deptInfo=phDeptInfos.get(position);
				// A non-empty from_order other than "from_order" makes a tap do nothing.
				if(from_order!=null&&!"".equals(from_order)){
					if("from_order".equals(from_order)){
						Intent intent=new Intent(view.getContext(), GHWOrderRegisterActivity.class);
						intent.putExtra("dep_name", deptInfo.getDept_Name());
						intent.putExtra("dep_id", deptInfo.getId());
						setResult(2,intent);
						finish();
					}
				}else{
					Intent intent=new Intent(MZZXDeptListActivity.this, HospitalDeptInfoDetailActivity.class);
					// The department id goes both into the shared Config.deptId and into the
					// "dept_id" extra.
					Config.deptId=deptInfo.getId();
					intent.putExtra("dept_id", deptInfo.getId());
					startActivity(intent);
				}

			}
		});
	}

	public void onMyClick(View v){
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_searcher:
			Intent intent=new Intent(this,SearcherActivity.class);
			intent.putExtra("searcher_type", "dept");
			intent.putExtra("from_where", "from_order_dept");
			startActivity(intent);
			// The department list closes after the search screen is launched, so backing out of
			// search does not return here.
			finish();
			break;

		default:
			break;
		}
	}
	/** 
	 * 查询科室列表
	 * void
	 */    
	private void queryData(final String isFeaturedept) {
		// With no hospital id set, no request is made and a long toast is shown instead.
		if(Config.hosId!=null&&!"".equals(Config.hosId)){
			PhDeptInfoReq deptReq=new PhDeptInfoReq();
			deptReq.setHosID(Config.hosId);
			// Page size and index are sent as empty strings.
			deptReq.setPageSize("");
			deptReq.setPageIndex("");
			deptReq.setOperType("4");
			GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet=new GsonServlet<PhDeptInfoReq, PhDeptRes>(this);
			gServlet.request(deptReq, PhDeptRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {
				@Override
				public void onResponseEnd(PhDeptInfoReq commonReq,
						PhDeptRes commonRes, boolean isSuccess, String errmsg,
						int responseCode) {

				}
				@Override
				public void onResponseEndSuccess(PhDeptInfoReq commonReq,
						PhDeptRes commonRes, String errmsg, int responseCode) {
					Message msg=new Message();
					// A null or empty result still posts a message, carrying an empty list, so the
					// adapter is reset and a "data is empty" toast appears.
					if(commonRes != null&&commonRes.getPhDeptInfos()!=null&&commonRes.getPhDeptInfos().size()>0){
						phDeptInfos=commonRes.getPhDeptInfos();
						msg.obj=phDeptInfos;
					}else{
						msg.obj=new ArrayList<DeptInfo>();
						Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
					}
					msg.what=0;
					mHandler.sendMessage(msg);
				}
				@Override
				public void onResponseEndErr(PhDeptInfoReq commonReq,
						PhDeptRes commonRes, String errmsg, int responseCode) {
					// Errors show the server message; the list keeps whatever it held before.
					Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			Toast.makeText(this, "医院Id不能为空", Toast.LENGTH_LONG).show();
		}
	}
}
