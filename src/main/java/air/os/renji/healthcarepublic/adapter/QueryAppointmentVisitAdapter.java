/*
 * Builds one list row per appointment order, showing hospital, department, patient, expert, clinic
 * number and visit time, plus a cancel control that is shown only while today is before the visit
 * day. Tapping that control, or the cancel entry of the popup built by initmPopupWindowView, sends
 * a cancel request through cancleOrder for the user held in Config.phUsers. After a successful
 * cancel the server's message appears in a dialog. Confirming it posts message what=3 with obj "1"
 * to the Handler passed in, and the screen that owns the list does the refresh. The popup field is
 * shared by initmPopupWindowView and its listeners, which null it whenever they dismiss it.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhOrderRes;
import air.os.renji.healthcarepublic.request.CancelOrderReq;
import air.os.renji.healthcarepublic.response.CancelOrderRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 查询预约挂号Adapter
 */
public class QueryAppointmentVisitAdapter extends BaseAdapter {
	/**
	 * Rows are read straight from this list, so a list swapped in through
	 * setOrderInfos only shows after the caller calls notifyDataSetChanged.
	 */
	private List<PhOrderRes> orderInfos;
	
	/**
	 * Used to inflate rows and the popup, and for the network check, toasts and the success
	 * dialog.
	 */
	private Context context;
	/**
	 * Set by initmPopupWindowView; its touch and cancel listeners dismiss it and then set it back
	 * to null.
	 */
	private PopupWindow popupwindow;
	private TextView tv_cancle_appointment,tv_appointment_detail,tv_cancle_dialog;
	/**
	 * Receives what=3, obj "1" after the user confirms a successful cancellation.
	 */
	private Handler mHandler;

	public QueryAppointmentVisitAdapter(List<PhOrderRes> orderInfos, Context context,Handler mHandler) {
		this.orderInfos = orderInfos;
		this.context = context;
		this.mHandler=mHandler;
	}
	public void setOrderInfos(List<PhOrderRes> orderInfos){
		this.orderInfos=orderInfos;
	}
	@Override
	public int getCount() {
		return orderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is not used, so each row starts
		// from the layout's default visibilities and nothing carries over between positions.
		View view = LayoutInflater.from(context).inflate(R.layout.appointment_item, null);
		FrameLayout layout = (FrameLayout)view.findViewById(R.id.fl_appointment_bg);
		TextView tv_level_or_name = (TextView)view.findViewById(R.id.tv_level_or_name);
		TextView tv_appointment_number = (TextView)view.findViewById(R.id.tv_appointment_number);//申请单号
		TextView tv_patient_name = (TextView)view.findViewById(R.id.tv_patient_name);//就诊人姓名
		TextView tv_section_name = (TextView)view.findViewById(R.id.tv_section_name);//科室的名称
		TextView tv_hospital_name = (TextView)view.findViewById(R.id.tv_hospital_name);//医院的名称
		TextView tv_dept_name = (TextView)view.findViewById(R.id.tv_dept_name);
		TextView tv_cliniNo = (TextView)view.findViewById(R.id.tv_cliniNo);//诊位
		TextView tv_visit_time = (TextView)view.findViewById(R.id.tv_visit_time);//就诊时间
		TextView iv_appointment_operation = (TextView)view.findViewById(R.id.iv_appointment_operation);//比较时间的按钮----用于取消 
		ImageView iv_appointment_state = (ImageView)view.findViewById(R.id.iv_appointment_state);
		TextView tv_dept = (TextView)view.findViewById(R.id.tv_dept);

		final PhOrderRes queryOrder = this.orderInfos.get(position);
		tv_dept.setText(queryOrder.getDeptName()+"");
		tv_hospital_name.setText(queryOrder.getHospName());
		// A null external order id is shown as empty text, not as the string "null" that
		// concatenation would produce.
		if(queryOrder.getExtOrderId()==null){
			tv_appointment_number.setText("");
		}else{
			tv_appointment_number.setText(queryOrder.getExtOrderId()+"");
		}
		
		tv_patient_name.setText(queryOrder.getPatientName());
		tv_level_or_name.setText(queryOrder.getExpertName());
		//就诊时间
		if(queryOrder.getShiftDate() != null){
			// Only reached when there is a shift date; otherwise the visit time keeps the layout's
			// default text.
			tv_visit_time.setText(DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyy-MM-dd HH:mm:ss"));
		}	
		try {
				// 比较就诊的时间
			String strTime = queryOrder.getTimeSection();
			// A slot such as "08:00-09:00" is cut to the text before the last "-"; "上午", "下午",
			// empty and any slot without "-" are kept whole.
			if(strTime != null && strTime.contains("-") && !strTime.equals("上午") && !strTime.equals("下午")){
				strTime = strTime.substring(0, strTime.lastIndexOf("-"));
			}
			// The visit date and today are both reduced to yyyy-MM-dd and parsed back, so this
			// check ignores time of day: a visit tomorrow shows the cancel control, while a visit
			// today or earlier hides it.
			final String orderTime = DataUtils.getStringByFormat(queryOrder.getShiftDate(),"yyyy-MM-dd");
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			final Date orderDate = sdf.parse(orderTime);
			
			final String currentTime = DataUtils.getCurrentDate("yyyy-MM-dd");
			Date scurrent = sdf.parse(currentTime);
	        if (scurrent.before(orderDate)) {  			//当前时间在就诊时间之前
	        	iv_appointment_operation.setVisibility(View.VISIBLE);
	        } else {
	        	iv_appointment_operation.setVisibility(View.INVISIBLE);					//不显示取消订单的按钮
	        }
	        iv_appointment_operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 当前时间在就诊时间之前 可以点击进行取消订单
					Date current = new Date(System.currentTimeMillis());
			        // This compares the current instant, time of day included, with midnight at
			        // the start of the visit day. A tap at any hour on the day before the visit
			        // still cancels, and a tap from that midnight on only hides the control.
			        if (current.before(orderDate)) {  			//当前时间在就诊时间之前
			        	iv_appointment_operation.setVisibility(View.VISIBLE);
				        // getId() must be non-null here, since toString is called on it.
				        cancleOrder(queryOrder.getScid(), queryOrder.getId().toString(), queryOrder.getHospitalId());
			        } else {
			        	iv_appointment_operation.setVisibility(View.INVISIBLE);					//不显示取消订单的按钮
			        }
				}
			});
		} catch (ParseException e) {
			// If the dates cannot be parsed, the control keeps the layout's visibility and gets no
			// click listener.
			e.printStackTrace();
		}
		tv_dept_name.setText(queryOrder.getExpertName());
		String clinicNo = queryOrder.getClinicNo();
		if(clinicNo != null){
			tv_cliniNo.setText(clinicNo);
		}else{
			tv_cliniNo.setText("未知");
		}
		// Every row gets the same state icon, whatever the order's status.
		iv_appointment_state.setImageResource(R.drawable.stay_visit);
		
		return view;
	}
	
	/**
	 * Builds a focusable, full-width popup for one order and keeps scid, oId and hosId for its
	 * cancel entry. Touching its content view dismisses the popup and clears popupwindow.
	 */
	public void initmPopupWindowView(final String scid,final String oId,final String hosId) {
		
		View customView = LayoutInflater.from(context).inflate(R.layout.appointment_alert_dialog,null, false); 
		popupwindow=new PopupWindow(customView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {  
                	popupwindow.dismiss();  
                	popupwindow = null; 
                } 
				return false;
			}
		});
		tv_cancle_appointment = (TextView) customView.findViewById(R.id.tv_cancle_appointment);
		tv_appointment_detail = (TextView) customView.findViewById(R.id.tv_appointment_detail);
		tv_cancle_dialog = (TextView) customView.findViewById(R.id.tv_cancle_dialog);
		//取消订单
		tv_cancle_appointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//请求网络  取消订单
				cancleOrder(scid,oId,hosId );
				// The popup is dismissed right after the request starts, not when it finishes, so
				// it closes whatever the outcome.
				popupwindow.dismiss();
			    popupwindow = null;
			}
		});
		
	}

	/**
	 * 取消订单
	 */
	private void cancleOrder(final String scid,final String oId,final String hosId) {
		// Without a network connection only a toast is shown and no request is sent.
		if(!HttpUtil.checkNet(context)){
			ToastUtil.show(context, "网络连接失败");
		}else{
			//取消订单方法
			CancelOrderReq req = new CancelOrderReq();
			req.setScid(scid);
			req.setHospId(hosId);
			req.setoId(oId);
			// The user id and ID card number come from the global Config.phUsers, which must be
			// set before any cancel is tried.
			req.setUserId(Config.phUsers.getId());
			req.setStrSSID(Config.phUsers.getId_Card());
			req.setOperType("349");
			
			GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(context);
			// The listener is attached after request() is called. onResponseEnd is left empty, and
			// the outcome is handled in the success and error callbacks.
			gsServlet.request(req, CancelOrderRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CancelOrderReq, CancelOrderRes>() {
						
				@Override
				public void onResponseEnd(CancelOrderReq commonReq,
						CancelOrderRes commonRes, boolean result, String errmsg,
						int responseCode) {
					
				}
				/**
				 * 请求成功
				 */
				@Override
				public void onResponseEndSuccess(CancelOrderReq commonReq,
						CancelOrderRes commonRes, String errmsg, int responseCode) {
					// A null response on the success path does nothing; any response code other
					// than "0" counts as a failed cancellation.
					if(commonRes != null){
						if(commonRes.getResponseCode().equals("0")){//操作成功
							//通知界面  刷新界面
							final AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(commonRes.getMessage());
							builder.setMessage(commonRes.getSmsContent());
							final AlertDialog dialog = builder.create();
							// Touching outside does not close the dialog, but Back does. Only the
							// 确定 button posts the refresh message, so closing with Back leaves the
							// list as it was.
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(true);
							dialog.setButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Message msg = new Message();
									msg.what=3;
									msg.obj="1";
									mHandler.sendMessage(msg);
								}
							});
							dialog.show();
						}else {
							ToastUtil.show(context, "取消订单失败");
						}
					}
				}
				/**
				 * 请求失败 
				 */
				@Override
				public void onResponseEndErr(CancelOrderReq commonReq,
						CancelOrderRes commonRes, String errmsg, int responseCode) {
					// The error text from GsonServlet is shown as given.
					ToastUtil.show(context, errmsg);
				}
			});
		}
	}
}
