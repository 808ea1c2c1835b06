/*
 * Shows a user's appointment orders as list rows and lets a row start a cancellation. getView
 * reuses row views through ViewHolder tags and fills in the hospital, department, order number,
 * clinic number, patient, expert and visit time. It also picks a status image from the order
 * state. Tapping a row's operation view builds a PopupWindow in initmPopupWindowView, and its
 * cancel entry calls cancleOrder to send a cancel request. On a zero response code a dialog shows
 * the server's message, and its button posts message 3 to the Handler given to the constructor.
 * One field holds the popup for all rows, so only one is open at a time.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhOrderRes;
import air.os.renji.healthcarepublic.request.CancelOrderReq;
import air.os.renji.healthcarepublic.response.CancelOrderRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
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

import java.util.List;

public class QueryAppointmentAdapter extends BaseAdapter {
	private List<PhOrderRes> orderInfos;
	private Context context;

	/**
	 * Shared popup for the whole adapter; set by initmPopupWindowView and set back to null when a
	 * touch or the cancel action closes it, so the row click handler can tell whether one is open.
	 */
	private PopupWindow popupwindow;
	private TextView tv_cancle_appointment;
	private TextView tv_appointment_detail;
	private TextView tv_cancle_dialog;
	/**
	 * Owner's handler; it receives a Message with what set to 3 after the user confirms a
	 * successful cancellation dialog.
	 */
	private Handler mHandler;

	public QueryAppointmentAdapter(List<PhOrderRes> orderInfos, Context context,
			Handler mHandler) {
		this.orderInfos = orderInfos;
		this.context = context;
		this.mHandler = mHandler;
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
		// Child views are looked up only when a row is first inflated and are then carried in the
		// view's tag. Text and images set below overwrite those of the order this view last
		// showed.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.appointment_item, null);
			viewHolder.fl_appointment_bg = (FrameLayout) convertView
					.findViewById(R.id.fl_appointment_bg);
			viewHolder.tv_level_or_name = (TextView) convertView
					.findViewById(R.id.tv_level_or_name);
			viewHolder.tv_appointment_number = (TextView) convertView
					.findViewById(R.id.tv_appointment_number);
			viewHolder.tv_patient_name = (TextView) convertView
					.findViewById(R.id.tv_patient_name);
			viewHolder.tv_section_name = (TextView) convertView
					.findViewById(R.id.tv_section_name);
			viewHolder.tv_hospital_name = (TextView) convertView
					.findViewById(R.id.tv_hospital_name);
			viewHolder.tv_dept_name = (TextView) convertView
					.findViewById(R.id.tv_dept_name);
			viewHolder.tv_cliniNo = (TextView) convertView
					.findViewById(R.id.tv_cliniNo);
			viewHolder.tv_visit_time = (TextView) convertView
					.findViewById(R.id.tv_visit_time);
			viewHolder.iv_appointment_operation = (TextView) convertView
					.findViewById(R.id.iv_appointment_operation);
			viewHolder.iv_appointment_state = (ImageView) convertView
					.findViewById(R.id.iv_appointment_state);
			viewHolder.tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final PhOrderRes queryOrder = orderInfos.get(position);
		// 设置医院名称
		viewHolder.tv_hospital_name.setText(queryOrder.getHospName());
		//设置科室
		viewHolder.tv_dept.setText(queryOrder.getDeptName() + "");
		// 设置序号
		if (queryOrder.getExtOrderId() == null) {
			viewHolder.tv_appointment_number.setText("");
		} else {
			viewHolder.tv_appointment_number.setText(queryOrder
					.getExtOrderId() + "");
		}
		viewHolder.tv_dept_name.setText(queryOrder.getExpertName());
		//设置挂号号码
		String clinicNo = queryOrder.getClinicNo();
		// A null clinic number shows the fixed text 未知 instead of an empty field.
		if(clinicNo != null) {
			viewHolder.tv_cliniNo.setText(clinicNo);
		} else {
			viewHolder.tv_cliniNo.setText("未知");
		}
		// 设置病人姓名
		viewHolder.tv_patient_name.setText(queryOrder.getPatientName());
		viewHolder.tv_level_or_name.setText(queryOrder.getExpertName());

		if (queryOrder.getShiftDate() != null) {
			// Visit time is shown with date and time to the second in the yyyy-MM-dd HH:mm:ss
			// pattern; a null shift date sets empty text so a reused row shows no earlier time.
			viewHolder.tv_visit_time.setText(DataUtils.getStringByFormat(
					queryOrder.getShiftDate(), "yyyy-MM-dd HH:mm:ss"));
		} else {
			viewHolder.tv_visit_time.setText("");
		}
		// 设置预约状态
		if (queryOrder.getOrderState() != null) {
			// States are matched on their toString text. Example: state "1" with a shift date and
			// seeFlag "0" shows appointment_finished, while state "1" with any other seeFlag or
			// with no shift date shows stay_visit.
			if (queryOrder.getOrderState().toString().equals("1")) {//未取号订单
				//对于没有出诊时间的订单，判断订单状态就好；
				if(queryOrder.getShiftDate()!= null) {
					// When a shift date exists, seeFlag must be non-null, since toString is called
					// on it directly.
					if(queryOrder.getSeeFlag().toString().equals("0")) {
						//对于已就诊订单
						viewHolder.iv_appointment_state.setImageResource(R.drawable.appointment_finished);
					} else{//对于待就诊订单
						viewHolder.iv_appointment_state.setImageResource(R.drawable.stay_visit);
					}
				} else {
					viewHolder.iv_appointment_state
					.setImageResource(R.drawable.stay_visit);
				}
			} else if (queryOrder.getOrderState().toString().equals("2")) {//取消订单
				viewHolder.iv_appointment_state
						.setImageResource(R.drawable.appointment_canceled);
				viewHolder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			} else if(queryOrder.getOrderState().toString().equals("4")){//订单已过期
				viewHolder.iv_appointment_state
				.setImageResource(R.drawable.order_lose);
				viewHolder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			} else if (queryOrder.getOrderState().toString().equals("3")) {//已就诊--- 订单
				viewHolder.iv_appointment_state
						.setImageResource(R.drawable.appointment_finished);
				viewHolder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			} else if (queryOrder.getOrderState().toString().equals("6")) {//停诊
				viewHolder.iv_appointment_state
						.setImageResource(R.drawable.order_state_tz);
				viewHolder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			} else {//其他都返回已经过期
				// Any state outside 1, 2, 3, 4 and 6, such as "5", gets the same order_lose image
				// as state 4.
				viewHolder.iv_appointment_state
				.setImageResource(R.drawable.order_lose);
				viewHolder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			}
		}
		// 设置操作
		viewHolder.iv_appointment_operation.setVisibility(View.INVISIBLE);
		// The visibility call just above runs for every state, so the operation view always ends
		// hidden here. The listener is still attached on each call and captures this row's order,
		// so a click acts on the order the view currently shows.
		viewHolder.iv_appointment_operation
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Works as a toggle: a click while the shared popup is open only closes
						// it. Otherwise a new popup is built for this order's external id,
						// internal id and hospital id and anchored below the clicked view; getId
						// must be non-null because toString is called on it.
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
						} else {
							initmPopupWindowView(queryOrder.getExtOrderId(), queryOrder.getId()
									.toString(), queryOrder.getHospitalId());
							popupwindow.showAsDropDown(v, 0, 0);
						}
					}
				});
		return convertView;
	}

	public void initmPopupWindowView(final String orderId, final String oId,
			final String hosId) {
		// 获取弹窗布局的视图
		View customView = LayoutInflater.from(context).inflate(
				R.layout.appointment_alert_dialog, null, false);
		// 创建PopupWindow实例，宽度填满，高度自适应
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);// 设置窗口的显示动画
		// A background drawable is set so that setOutsideTouchable can let taps outside the window
		// close it.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the popup content that reaches this listener closes the popup and
				// clears the field; returning false leaves the event unconsumed.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		// 取消预约
		tv_cancle_appointment = (TextView) customView
				.findViewById(R.id.tv_cancle_appointment);
		tv_appointment_detail = (TextView) customView
				.findViewById(R.id.tv_appointment_detail);
		tv_cancle_dialog = (TextView) customView
				.findViewById(R.id.tv_cancle_dialog);
		tv_cancle_appointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel request is sent first, then the popup closes and the field is
				// cleared, so the next row click builds a fresh popup.
				cancleOrder(orderId, oId, hosId);
				popupwindow.dismiss();
				popupwindow = null;
			}
		});
	}

	private void cancleOrder(String orderId, String oId, String hosId) {
		CancelOrderReq req = new CancelOrderReq();
		req.setOrderId(orderId);
		req.setHospId(hosId);
		req.setoId(oId);
		// Config.phUsers must be set when this runs, since its id card is read into the request;
		// the operation type sent is 349.
		req.setStrSSID(Config.phUsers.getId_Card());
		req.setOperType("349");

		GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(
				context);
		// Results of this request arrive through the listener below; onResponseEnd is empty, so
		// only the success and error callbacks do anything.
		gsServlet.request(req, CancelOrderRes.class);

		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CancelOrderReq, CancelOrderRes>() {

					@Override
					public void onResponseEnd(CancelOrderReq commonReq,
							CancelOrderRes commonRes, boolean result,
							String errmsg, int responseCode) {
					}

					@Override
					public void onResponseEndSuccess(CancelOrderReq commonReq,
							CancelOrderRes commonRes, String errmsg,
							int responseCode) {
						// 处理返回消息
						if (commonRes != null
								&& commonRes.getResponseCode().equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(commonRes.getMessage());
							builder.setMessage(commonRes.getSmsContent());
							AlertDialog dialog = builder.create();
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(true);
							dialog.setButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Message 3 is sent when the user presses the dialog
											// button, not when the server replies, so the owner
											// hears of the cancellation only after confirmation.
											Message msg = new Message();
											msg.what = 3;
											mHandler.sendMessage(msg);
										}
									});

							dialog.show();
						}
					}

					@Override
					public void onResponseEndErr(CancelOrderReq commonReq,
							CancelOrderRes commonRes, String errmsg,
							int responseCode) {
						// Error callbacks show the errmsg text from GsonServlet as a toast.
						ToastUtil.show(context, errmsg);
					}
				});
	}

	/**
	 * Holds one row's child views in the row's tag so that reused rows skip the findViewById
	 * calls.
	 */
	private class ViewHolder {
		FrameLayout fl_appointment_bg; // 背景颜色
		TextView tv_level_or_name; // 职称/科室
		TextView tv_appointment_number; // 预约序号
		TextView tv_patient_name; // 病人姓名
		TextView tv_section_name; // 挂号时间/金额
		TextView tv_hospital_name; // 医院名称
		TextView tv_dept_name; //科室
		TextView tv_cliniNo;   //挂号号码
		TextView tv_visit_time; // 就诊时间
		TextView iv_appointment_operation; // 操作
		ImageView iv_appointment_state; // 就诊状态
		TextView tv_dept;
	}
}
