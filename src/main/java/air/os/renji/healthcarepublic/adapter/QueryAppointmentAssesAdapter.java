/*
 * Lists orders awaiting assessment in the same appointment_item row layout and offers the same
 * popup-driven cancel flow. getView inflates a fresh row for each position and fills in the
 * hospital, order number, patient, expert, visit date, department and clinic number. Every row
 * shows the stay_assess status image. The operation view opens a popup from initmPopupWindowView,
 * and its cancel entry calls cancleOrder with only the external order id. A zero response code
 * brings up a dialog whose button posts message 3 to the constructor's Handler. The popup lives in
 * one field shared by all rows.
 */
package air.os.renji.healthcarepublic.adapter;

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

public class QueryAppointmentAssesAdapter extends BaseAdapter {
	private List<PhOrderRes> orderInfos;

	private Context context;

	/**
	 * Single popup for all rows; it is cleared to null whenever a touch or the cancel action
	 * closes it, which the row click handler relies on to decide between opening and closing.
	 */
	private PopupWindow popupwindow;
	private TextView tv_cancle_appointment;
	private TextView tv_appointment_detail;
	private TextView tv_cancle_dialog;
	/**
	 * Receives a Message with what set to 3 after the user confirms a successful cancellation.
	 */
	private Handler mHandler;

	public QueryAppointmentAssesAdapter(List<PhOrderRes> orderInfos,
			Context context, Handler mHandler) {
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
			// Each call inflates a new row and ignores the passed convertView, so fields set only
			// in some branches, such as the visit time, keep the layout's default text otherwise.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.appointment_item, null);
			FrameLayout fl_appointment_bg = (FrameLayout) convertView
					.findViewById(R.id.fl_appointment_bg);
			TextView tv_level_or_name = (TextView) convertView
					.findViewById(R.id.tv_level_or_name);
			TextView tv_appointment_number = (TextView) convertView
					.findViewById(R.id.tv_appointment_number);
			TextView tv_patient_name = (TextView) convertView
					.findViewById(R.id.tv_patient_name);
			TextView tv_section_name = (TextView) convertView
					.findViewById(R.id.tv_section_name);
			TextView tv_hospital_name = (TextView) convertView
					.findViewById(R.id.tv_hospital_name);
			TextView  tv_dept_name = (TextView) convertView
					.findViewById(R.id.tv_dept_name);
			TextView tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
			TextView tv_cliniNo = (TextView) convertView
					.findViewById(R.id.tv_cliniNo);
			TextView tv_visit_time = (TextView) convertView
					.findViewById(R.id.tv_visit_time);
			TextView iv_appointment_operation = (TextView) convertView
					.findViewById(R.id.iv_appointment_operation);
			ImageView iv_appointment_state = (ImageView) convertView
					.findViewById(R.id.iv_appointment_state);

		final PhOrderRes queryOrder = orderInfos.get(position);
		// 设置医院名称
		tv_hospital_name.setText(queryOrder.getHospName());

		// 设置序号
		if (queryOrder.getExtOrderId() == null) {
			tv_appointment_number.setText("");
		} else {
			tv_appointment_number.setText(queryOrder.getExtOrderId()
					+ "");
		}

		// 设置病人姓名
		tv_patient_name.setText(queryOrder.getPatientName());
		// 设置专家名称
		tv_level_or_name.setText(queryOrder.getExpertName());
		// 设置就诊时间
		if (queryOrder.getShiftDate() != null) {
			// Only the date part is shown, in the yyyy-MM-dd pattern with no time; with a null
			// shift date the field is left untouched.
			tv_visit_time.setText(DataUtils.getStringByFormat(
					queryOrder.getShiftDate(), "yyyy-MM-dd"));
		}
		//设置科室
		tv_dept.setText(queryOrder.getDeptName() + "");
		tv_dept_name.setText(queryOrder.getExpertName());
		//设置挂号号码
		String clinicNo = queryOrder.getClinicNo();
		// A null clinic number shows the fixed text 未知.
		if(clinicNo != null) {
			tv_cliniNo.setText(clinicNo);
		} else {
			tv_cliniNo.setText("未知");
		}
		// 设置预约状态
		iv_appointment_state
			.setImageResource(R.drawable.stay_assess);
		// 设置操作
		iv_appointment_operation.setVisibility(View.INVISIBLE);
		// The operation view is hidden just above, yet the listener is still attached and captures
		// this row's order, so any click acts on that order.
		iv_appointment_operation.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggle: a click while the popup is open closes it; otherwise a popup is
						// built for this order's external id and anchored below the clicked view.
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
						} else {
							initmPopupWindowView(queryOrder.getExtOrderId());
							popupwindow.showAsDropDown(v, 0, 0);
						}
					}
				});
		return convertView;
	}

	public void initmPopupWindowView(final String orderId) {
		// 获取弹窗布局的视图
		View customView = LayoutInflater.from(context).inflate(
				R.layout.appointment_alert_dialog, null, false);
		// 创建PopupWindow实例，宽度填满，高度自适应
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);// 设置窗口的显示动画
		// A background drawable is set so that outside taps can close the popup.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the popup content that reaches this listener closes the popup and
				// nulls the field; returning false leaves the event unconsumed.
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
				// The request goes out before the popup closes, and clearing the field makes the
				// next row click build a new popup.
				cancleOrder(orderId);
				popupwindow.dismiss();
				popupwindow = null;
			}
		});
	}

	private void cancleOrder(String orderId) {
		CancelOrderReq req = new CancelOrderReq();
		// Only the order id and operation type 305 are set; no hospital id, internal id or id card
		// is added, unlike the appointment list's request.
		req.setOrderId(orderId);
		req.setOperType("305");

		GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(
				context);
		// Results come back through the listener below; the empty onResponseEnd means only the
		// success and error paths act.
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
											// Sent when the user presses the dialog button, so the
											// owner's handler hears of the cancellation only after
											// confirmation.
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
						// Failures show the errmsg from GsonServlet as a toast, and no dialog or
						// handler message follows.
						ToastUtil.show(context, errmsg);
					}
				});
	}
}
