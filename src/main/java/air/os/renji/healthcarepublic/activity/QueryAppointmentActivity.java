/*
 * Lists the signed-in user's appointment orders in three tabs: all records, awaiting visit and
 * awaiting assessment. queryOrder fetches the orders created in a date window around today. Its
 * success callback stores them in orderInfos and calls initView, which picks the tab from
 * order_status; that value comes from the launching intent. Each tab method restyles the three
 * buttons and shows one list. The two narrower tabs first filter orderInfos, and any tab shows the
 * empty-records view when its list is empty. The adapters receive the handler, through which a
 * message can set a new order_status and requery, or supply a replacement list. onRestart
 * requeries whenever the screen comes back.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.QueryAppointmentAdapter;
import air.os.renji.healthcarepublic.adapter.QueryAppointmentAssesAdapter;
import air.os.renji.healthcarepublic.adapter.QueryAppointmentVisitAdapter;
import air.os.renji.healthcarepublic.entity.PhOrderRes;
import air.os.renji.healthcarepublic.request.QueryOrderReq;
import air.os.renji.healthcarepublic.response.MobileQueryOrderRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 预约查询列表界面
 * 
 * 
 */
public class QueryAppointmentActivity extends FinalActivity {

	@ViewInject(id = R.id.lv_appointment)
	ListView lv_appointment;
	@ViewInject(id = R.id.lv_asses)
	ListView lv_asses;
	@ViewInject(id = R.id.lv_visit)
	ListView lv_visit;
	@ViewInject(id = R.id.rl_ishave_rewords)
	RelativeLayout rl_ishave_rewords;

	@ViewInject(id = R.id.bt_wait_assessment, click = "afinalClick")
	Button bt_wait_assessment;
	@ViewInject(id = R.id.bt_wait_visiting, click = "afinalClick")
	Button bt_wait_visiting;
	@ViewInject(id = R.id.bt_all_records, click = "afinalClick")
	Button bt_all_records;
	@ViewInject(id = R.id.btn_selectcity, click = "afinalClick")
	Button btn_selectcity;

	/**
	 * Holds the latest order list from the server. The two filtered lists below are rebuilt from
	 * it each time their tab opens.
	 */
	private List<PhOrderRes> orderInfos = new ArrayList<PhOrderRes>();
	private List<PhOrderRes> orderInfos_asses;
	private List<PhOrderRes> orderInfos_visit;
	private QueryAppointmentAdapter adapter;
	private QueryAppointmentVisitAdapter visit_adapter;
    /**
     * Chooses the tab in initView: null or empty gives all records, "1" gives awaiting visit and
     * "2" gives awaiting assessment. Any other value leaves the tabs as they are.
     */
    private String order_status;//查询条件

	private Handler mHandler = new Handler() {


		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Message 3 carries a new order_status string, so the next successful query opens
				// that tab.
				case 3:
					order_status = (String) msg.obj;
					queryOrder();
				    break;
				// Message 4 carries a ready list that replaces orderInfos without a network call.
				// If an adapter already exists, it is only told to redraw.
				case 4:			
					orderInfos = (List<PhOrderRes>) msg.obj;
					
					if (orderInfos == null || orderInfos.size() == 0) {
						rl_ishave_rewords.setVisibility(View.VISIBLE);
						lv_appointment.setVisibility(View.GONE);
						// 无数据
					} else {
						rl_ishave_rewords.setVisibility(View.GONE);
						lv_appointment.setVisibility(View.VISIBLE);
						if (adapter == null) {
							adapter = new QueryAppointmentAdapter(orderInfos,
		                            QueryAppointmentActivity.this, mHandler);
							lv_appointment.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_appointment);
		// This is null when the extra is absent, which sends initView to the all-records tab.
		order_status = getIntent().getStringExtra("order_status");
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		// The lists are filled later, through initView in the request's success callback, not by
		// this call directly.
		queryOrder();
		lv_asses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The position indexes orderInfos_asses, so it must be the same list the
				// assessment adapter shows. initAsses builds both from one list.
				PhOrderRes orderInfo = orderInfos_asses.get(position);
				Intent intent = new Intent(QueryAppointmentActivity.this, PatientAssessDoctorActivity.class);
				// The order id is turned into a string, while the other extras keep the types
				// their getters return.
				intent.putExtra("orderId", "" + orderInfo.getId());
				intent.putExtra("expertId", orderInfo.getExpertId());
				intent.putExtra("hospitalId", orderInfo.getHospitalId());
				intent.putExtra("hDeptId", orderInfo.getClinicNo());
				intent.putExtra("hosName", orderInfo.getHospName());
				startActivity(intent);
			}
		});
	}

	// 初始化全部记录
	private void initAappointment() {
		// The selected tab gets the plain drawable and the other two get the _nomal one. Each tab
		// method follows this pattern for its own button.
		bt_all_records.setBackgroundResource(R.drawable.left);
		bt_wait_visiting.setBackgroundResource(R.drawable.center_nomal);
		bt_wait_assessment.setBackgroundResource(R.drawable.right_nomal);
		lv_asses.setVisibility(View.GONE);
		lv_visit.setVisibility(View.GONE);
		lv_appointment.setVisibility(View.VISIBLE);
		if (orderInfos == null || orderInfos.size() == 0) {
			rl_ishave_rewords.setVisibility(View.VISIBLE);
			lv_appointment.setVisibility(View.GONE);
			// 无数据
		} else {
			rl_ishave_rewords.setVisibility(View.GONE);
			lv_appointment.setVisibility(View.VISIBLE);
			rl_ishave_rewords.setVisibility(View.GONE);
			lv_appointment.setVisibility(View.VISIBLE);
			// A new adapter is built each time this tab opens, so it wraps the current orderInfos
			// object.
			adapter = new QueryAppointmentAdapter(orderInfos, QueryAppointmentActivity.this, mHandler);
			lv_appointment.setAdapter(adapter);
		}
	}

	// 初始化待就诊
	private void initVisit() {
		bt_all_records.setBackgroundResource(R.drawable.left_nomal);
		bt_wait_visiting.setBackgroundResource(R.drawable.center);
		bt_wait_assessment.setBackgroundResource(R.drawable.right_nomal);
		lv_appointment.setVisibility(View.GONE);
		lv_asses.setVisibility(View.GONE);
		lv_visit.setVisibility(View.VISIBLE);
		// The list is rebuilt on each call, so repeated taps on the tab never stack duplicate
		// orders.
		orderInfos_visit = new ArrayList<PhOrderRes>(); 
		// With no orders at all, the empty-records view is shown.
		if (orderInfos != null&& orderInfos.size() > 0) {
				// 筛选待就诊的订单
				for (int i = 0; i < orderInfos.size(); i++) {
						// An order counts as awaiting a visit when its state is "1" and its see
						// flag is 1. Orders missing either value are skipped.
						if (orderInfos.get(i).getOrderState() != null
								&& orderInfos.get(i).getOrderState().toString()
										.equals("1")

								&& orderInfos.get(i).getSeeFlag() != null
								&& orderInfos.get(i).getSeeFlag().intValue() == 1) {
							orderInfos_visit.add(orderInfos.get(i));
						}
				}
		}
			if (orderInfos_visit.size() == 0 || orderInfos_visit == null) {
				rl_ishave_rewords.setVisibility(View.VISIBLE);
				lv_visit.setVisibility(View.GONE);
				return;
			} else {
				rl_ishave_rewords.setVisibility(View.GONE);
				lv_visit.setVisibility(View.VISIBLE);
				// The visit adapter is kept across calls and is handed the freshly filtered list
				// before it redraws.
				if (visit_adapter == null) {
				visit_adapter = new QueryAppointmentVisitAdapter(orderInfos_visit,
						QueryAppointmentActivity.this, mHandler);
				lv_visit.setAdapter(visit_adapter);
			}else {
				visit_adapter.setOrderInfos(orderInfos_visit);
				visit_adapter.notifyDataSetChanged();
			}
	 }
	}

	// 初始化待评价
	private void initAsses() {
		bt_all_records.setBackgroundResource(R.drawable.left_nomal);
		bt_wait_visiting.setBackgroundResource(R.drawable.center_nomal);
		bt_wait_assessment.setBackgroundResource(R.drawable.right);
		lv_appointment.setVisibility(View.GONE);
		lv_asses.setVisibility(View.VISIBLE);
		lv_visit.setVisibility(View.GONE);
		orderInfos_asses = new ArrayList<PhOrderRes>();
		if (orderInfos != null&& orderInfos.size() > 0) {
			// 筛选待评价的订单
			for (int i = 0; i < orderInfos.size(); i++) {
				// An order counts as awaiting assessment when its state is "3" and its see flag is
				// 0. Comparing through toString lets the state match as text.
				if (orderInfos.get(i).getOrderState() != null
						&& orderInfos.get(i).getOrderState().toString()
								.equals("3")
						&& orderInfos.get(i).getSeeFlag() != null
						&& orderInfos.get(i).getSeeFlag().intValue() == 0) {
						orderInfos_asses.add(orderInfos.get(i));
					}
				}
		}

			if (orderInfos_asses.size() == 0 || orderInfos_asses == null) {
				rl_ishave_rewords.setVisibility(View.VISIBLE);
				lv_asses.setVisibility(View.GONE);
				return;
			} else {
				rl_ishave_rewords.setVisibility(View.GONE);
				lv_asses.setVisibility(View.VISIBLE);
				// Unlike the visit tab, this tab creates a new adapter every time.
				QueryAppointmentAssesAdapter asses_adapter = new QueryAppointmentAssesAdapter(
						orderInfos_asses, QueryAppointmentActivity.this, mHandler);
				lv_asses.setAdapter(asses_adapter);
			}

	}

	@Override  
    protected void onRestart() {  
		// Requeries each time the user returns to this screen, for example from
		// PatientAssessDoctorActivity, so the tabs show fresh data.
		queryOrder();
        super.onRestart();  
    }  

	// 界面切换
	private void initView() {
		// Runs after every successful query, so it also redraws the current tab with new data when
		// order_status has not changed.
		if (order_status == null || "".equals(order_status)) {
			// 预约记录
			initAappointment();
		} else {
			if ("1".equals(order_status)) {
				//待就诊
				initVisit();
			} else if ("2".equals(order_status)) {
				// 待评价
				initAsses();
			}
		}
	}

	/**
	 * Afinal binds this method by name from the click attributes of all four buttons.
	 * btn_selectcity simply closes the screen.
	 */
	public void afinalClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_selectcity:
			finish();
			break;
		case R.id.bt_all_records:
			initAappointment();
			break;
		case R.id.bt_wait_visiting:
			initVisit();
			break;
		case R.id.bt_wait_assessment:
			initAsses();
			break;
		default:
			break;
		}
	}

	private void queryOrder() {
		// Without a network, only a toast is shown and the lists keep their previous data.
		if (!HttpUtil.checkNet(QueryAppointmentActivity.this)) {
			ToastUtil.show(QueryAppointmentActivity.this, "网络连接失败");
		} else {	
			QueryOrderReq req = new QueryOrderReq();
			// Takes the user id from the shared Config.phUsers, so a signed-in user is required.
			req.setUserId(Config.phUsers.getId());
			// Asks for orders created from 30 before to 30 after the current date, with the
			// offsets passed to getNewDate.
			req.setCreateSDate(DataUtils.getNewDate("yyyy-MM-dd HH:mm:ss", -30));
			req.setCreateEDate(DataUtils.getNewDate("yyyy-MM-dd HH:mm:ss", 30));
			// The request always uses order state "4" and operation type "355". The tabs then
			// filter the returned list on the device.
			req.setOrderState("4");
			req.setOperType("355");
			GsonServlet<QueryOrderReq, MobileQueryOrderRes> gsServlet = new GsonServlet<QueryOrderReq, MobileQueryOrderRes>(
					this);
			gsServlet.request(req, MobileQueryOrderRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<QueryOrderReq, MobileQueryOrderRes>() {

				@Override
				public  void onResponseEnd(QueryOrderReq commonReq, MobileQueryOrderRes commonRes, boolean result,
						String errmsg, int responseCode) {
					
				}

				@Override
				public void onResponseEndSuccess(QueryOrderReq commonReq,
						MobileQueryOrderRes commonRes, String errmsg,
						int responseCode) {
					// A null response leaves orderInfos and the screen unchanged.
					if (commonRes!=null) {
						
							if (orderInfos != null&& orderInfos.size() > 0) {
								// Empties the old list object, which the all-records adapter may
								// still hold, before the field is pointed at the new list.
								orderInfos.clear();
							}
							orderInfos = commonRes.getOrderList();
							initView();

					}
				
					
				}

				@Override
				public void onResponseEndErr(QueryOrderReq commonReq,
						MobileQueryOrderRes commonRes, String errmsg,
						int responseCode) {
					// Shows the server's error message, and the lists keep their previous data.
					ToastUtil.show(QueryAppointmentActivity.this, errmsg);
				}
			});
		}
	}

	/****
	 * 查询预约订单记录
	 */
	private void queryOrder(String orderState) {

		// Builds the same request as queryOrder(), except that the caller supplies the order
		// state.
		QueryOrderReq req = new QueryOrderReq();
		req.setUserId(Config.phUsers.getId());
		req.setCreateSDate(DataUtils.getNewDate("yyyy-MM-dd HH:mm:ss", -30));
		req.setCreateEDate(DataUtils.getNewDate("yyyy-MM-dd HH:mm:ss", 30));
		req.setOrderState(orderState);
		req.setOperType("355");
		GsonServlet<QueryOrderReq, MobileQueryOrderRes> gsServlet = new GsonServlet<QueryOrderReq, MobileQueryOrderRes>(
				this);
		gsServlet.request(req, MobileQueryOrderRes.class);
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<QueryOrderReq, MobileQueryOrderRes>() {

			@Override
			public  void onResponseEnd(QueryOrderReq commonReq, MobileQueryOrderRes commonRes, boolean result,
					String errmsg, int responseCode) {
				
			}

			@Override
			public void onResponseEndSuccess(QueryOrderReq commonReq,
					MobileQueryOrderRes commonRes, String errmsg,
					int responseCode) {
				
				if (commonRes!=null) {
					
						if (orderInfos != null&&orderInfos.size() > 0) {
							orderInfos.clear();
						}
						// Handled the same way as in the other overload: orderInfos is replaced,
						// then initView picks and redraws the tab.
						orderInfos = commonRes.getOrderList();
						initView();
				}
			}

			@Override
			public void onResponseEndErr(QueryOrderReq commonReq,
					MobileQueryOrderRes commonRes, String errmsg,
					int responseCode) {
				ToastUtil.show(QueryAppointmentActivity.this, errmsg);

			}
		});
	}

}
