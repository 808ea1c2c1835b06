/*
 * Collects the patient name, medical card number and a time range, then opens one of two report
 * lists depending on which tab is selected. The name and card start from the logged-in user in
 * Config.phUsers and can be replaced by a "from_commomly" broadcast. The receiver is registered in
 * onCreate and removed in onDestroy. The tab buttons and the time dialog share the times array and
 * the type field. The query button reads the type, cxsjd and userCard fields when it builds the
 * outgoing Intent.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.UserCard;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ReportListActivity extends Activity {

	private TextView et_name;
	private TextView et_idcard;
	private TextView tv_time;
	private TextView tv_common_contact;
	/**
	 * Choices for the time dialog. The left tab swaps this for a three-item array and the right
	 * tab puts all four back, so the dialog always reads the current array.
	 */
	private String[] times = { "近一周", "近一个月", "近三个月", "近一年" };
	/**
	 * Query range code sent as the "cxsjd" extra. It holds the 1-based position of the chosen
	 * dialog item, from "1" to "4", and stays null until an item is picked.
	 */
	private String cxsjd;
	private BroadCast skinBroadCast;
	/**
	 * Card value taken from the last "from_commomly" broadcast. It stays null when no broadcast
	 * has arrived, and it is then passed on as null.
	 */
	private String userCard;
	/**
	 * Selects the target screen. "check" opens CheckReportActivity and "checkout" opens
	 * CheckOutReportListActivity. The default matches the right tab's four-item list.
	 */
	private String type = "checkout";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcheckreport);

		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		// Only this action is accepted. onReceive checks it again before it reads the extras.
		intentFilter.addAction("from_commomly");
		skinBroadCast = new BroadCast();
		this.registerReceiver(skinBroadCast, intentFilter);

		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate, so the receiver is removed once for
		// each time it was registered.
		this.unregisterReceiver(skinBroadCast);
		super.onDestroy();
	}

	/**
	 * Fills the fields from the logged-in user when there is one and attaches every click handler.
	 * The query button reads these fields later.
	 */
	private void initView() {

		et_name = (TextView) this.findViewById(R.id.et_name);
		if (Config.phUsers != null) {
			et_name.setText(Config.phUsers.getName());
		}
		et_idcard = (TextView) this.findViewById(R.id.et_idcard);
		List<UserCard> phUserCard = Config.phUsers == null ? null : Config.phUsers.getPhUserCard();
		if (null != phUserCard && !phUserCard.isEmpty()) {
			// Only the first card in the user's list is shown, with surrounding spaces trimmed.
			et_idcard.setText(phUserCard.get(0).getCard_Num().trim());
		} else {
			et_idcard.setText("");
		}
		tv_time = (TextView) this.findViewById(R.id.tv_time);
		tv_common_contact = (TextView) this
				.findViewById(R.id.tv_common_contact);
		tv_common_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With no logged-in user, both this handler and the query button open
				// LoginActivity with logintype "hmfu" instead of carrying on.
				if (Config.phUsers == null) {
					Intent intent = new Intent(view.getContext(),
							LoginActivity.class);
					intent.putExtra("logintype", "hmfu");
					ReportListActivity.this.startActivity(intent);
				} else {

					Intent addcontact = new Intent(view.getContext(),
							CommonlyPatientListActivity.class);
					addcontact.putExtra("appointment", "appointment");
					ReportListActivity.this.startActivity(addcontact);
				}
			}
		});
		// 事件处理
		// 选择时间范围
		tv_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ReportListActivity.this);
				builder.setTitle("选择时间范围");
				builder.setItems(times, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv_time.setText(times[which]);
						// Converts the 0-based dialog index into the range code. For example,
						// picking the third item (which = 2) shows that label and sets cxsjd to
						// "3".
						cxsjd = (which + 1) + "";
					}
				});
				Dialog dialog = builder.create();
				dialog.show();
			}
		});
		final Button btn_left_check = (Button) findViewById(R.id.btn_left_check);
		final Button btn_right_check = (Button) findViewById(R.id.btn_right_check);
		btn_left_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				btn_left_check
						.setBackgroundResource(R.drawable.tyhealth_tableft_down);
				btn_right_check
						.setBackgroundResource(R.drawable.tyhealth_tabright_up);
				// The guard drops the fourth option only once. Pressing the left tab again keeps
				// the three-item array as it is.
				if(times.length == 4 ){
					times = new String[] { "近一周", "近一个月", "近三个月" };
				}
				type = "check";
			}
		});

		btn_right_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				btn_left_check
						.setBackgroundResource(R.drawable.tyhealth_tableft_up);
				btn_right_check
						.setBackgroundResource(R.drawable.tyhealth_tabright_down);
				times = new String[] { "近一周", "近一个月", "近三个月", "近一年" };
				type = "checkout";
			}
		});

		
		Button btn_sel_report = (Button) this
				.findViewById(R.id.btn_sel_report);
		Button btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_sel_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Config.phUsers == null) {
					Intent intent = new Intent(v.getContext(),
							LoginActivity.class);
					intent.putExtra("logintype", "hmfu");
					ReportListActivity.this.startActivity(intent);
				} else {
					String name = et_name.getText().toString();
					String idcard = et_idcard.getText().toString();
					String time = tv_time.getText().toString();

					// Name and time must be non-empty before anything is sent. Each failure shows
					// a long toast and returns without opening a screen.
					if (name == null || name.equals("") || name.length() <= 0) {
						Toast.makeText(ReportListActivity.this, "请填写姓名", Toast.LENGTH_LONG).show();
						return;
					}
					if (time == null || time.equals("") || time.length() <= 0) {
						Toast.makeText(ReportListActivity.this, "请选择时间范围",
								Toast.LENGTH_LONG).show();
						return;
					}
					// An empty or blank card number only shows a toast. No report screen is
					// opened.
					if ("".equals(et_idcard.getText().toString().trim())) {
						ToastUtil.show(v.getContext(), "您的就诊卡号为空,请先完善个人信息!");
					} else {
						Intent intent = null;
						// The screen is chosen from the current type. The extras below are
						// identical for both targets.
						if(type.equals("check")){
							intent = new Intent(getApplicationContext(),
									CheckReportActivity.class);
						}else if(type.equals("checkout")){
							intent = new Intent(getApplicationContext(),
									CheckOutReportListActivity.class);
						}
						
						intent.putExtra("cxsjd", cxsjd);
						intent.putExtra("name", et_name.getText().toString());
						intent.putExtra("userCard", userCard);
						intent.putExtra("cardNum", et_idcard.getText()
								.toString());
						ReportListActivity.this.startActivity(intent);
					}
				}
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReportListActivity.this.finish();
			}
		});

	}

	private void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private class BroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the displayed name and card with the contact's values and also stores the
			// card in userCard for the next query.
			if (intent.getAction().equals("from_commomly")) {
				String contactName = intent.getStringExtra("contactName");
				userCard = intent.getStringExtra("userCard");
				et_name.setText(contactName);
				et_idcard.setText(userCard);
			}
		}

	}
}
