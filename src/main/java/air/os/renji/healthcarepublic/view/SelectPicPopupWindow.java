/*
 * Popup-style activity offering actions for one appointment whose id comes from the "orderId"
 * intent extra. The cancel action sends a cancel request with operation type "305" through
 * GsonServlet. If the response code is "0", a dialog shows the returned message and SMS text, and
 * its OK button opens QueryAppointmentActivity and closes this window. On an error response the
 * message is shown as a toast and the window stays open. The detail and close buttons, and touches
 * outside the popup layout, all just finish the activity.
 */
package air.os.renji.healthcarepublic.view;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.activity.QueryAppointmentActivity;
import air.os.renji.healthcarepublic.request.CancelOrderReq;
import air.os.renji.healthcarepublic.response.CancelOrderRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevik.base.gson.GsonServlet;

public class SelectPicPopupWindow extends Activity implements
		View.OnClickListener {
	private TextView tv_cancle_appointment;  //取消预约
    private TextView tv_appointment_detail;  //查看详情
    private TextView tv_cancle_dialog;     //取消
	private LinearLayout layout;
    private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_alert_dialog);
        // The id is read once here and later passed unchanged to cancleOrder.
        orderId = getIntent().getStringExtra("orderId");
		tv_cancle_appointment = (TextView) this.findViewById(R.id.tv_cancle_appointment);
		tv_appointment_detail = (TextView) this.findViewById(R.id.tv_appointment_detail);
		tv_cancle_dialog = (TextView) this.findViewById(R.id.tv_cancle_dialog);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// 添加选择窗口范围监听
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),"提示：点击窗口外部关闭窗口！"
						,Toast.LENGTH_SHORT).show(); 
			}
		});
		// 添加按钮监听
		tv_cancle_appointment.setOnClickListener(this);
		tv_appointment_detail.setOnClickListener(this);
		tv_cancle_dialog.setOnClickListener(this);

	}
	// 实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Reached only by touches that no child view consumed, i.e. outside the popup layout, so
		// any such touch dismisses the window.
		finish(); 
		return true;
	}
	public void onClick(View v) {
		switch (v.getId()) {
    case R.id.tv_cancle_appointment:
        // The window stays open until the cancel result has been shown and confirmed.
        cancleOrder(orderId);
        return;
	default:
	    break;
		}
		// Reached by the detail and close buttons, which both fall through the default branch.
		finish();
	}
    
    /**
     *@methodName:cancleOrder(取消预约)
     *@param orderId:预约ID
     */
	private void cancleOrder(String orderId) {
		CancelOrderReq req = new CancelOrderReq();
        req.setOrderId(orderId);
        req.setOperType("305");
		GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(this);
		gsServlet.request(req,CancelOrderRes.class);
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CancelOrderReq, CancelOrderRes>() {
			
			@Override
			public void onResponseEndSuccess(CancelOrderReq commonReq,
					CancelOrderRes commonRes, String errMsg, int responseCode) {
				// Success is the string "0"; any other code leaves the window open with nothing
				// shown.
				if (commonRes!=null&&commonRes.getResponseCode().equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SelectPicPopupWindow.this);
					builder.setTitle(commonRes.getMessage());
					builder.setMessage(commonRes.getSmsContent());
					AlertDialog dialog = builder.create();
					// Outside taps cannot dismiss the dialog, but the back key can, which leaves
					// the popup open without navigating.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.setButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							startActivity(new Intent(SelectPicPopupWindow.this,QueryAppointmentActivity.class));
							finish();
						}
					});
					dialog.show();
				}
			}
			
			@Override
			public void onResponseEndErr(CancelOrderReq commonReq, CancelOrderRes commonRes,
					String errMsg, int responseCode) {
				// The popup stays open after an error, so the user can try again.
				ToastUtil.show(SelectPicPopupWindow.this.getApplicationContext(), errMsg);
			}
			
			@Override
			public void onResponseEnd(CancelOrderReq commonReq,
					CancelOrderRes commonRes, boolean result, String errMsg,
					int responseCode) {

			}
		});
	}
}
