/*
 * Screen with two tabs, my waiting and hospital waiting, where FinalActivity binds each annotated
 * field to its view and sends taps to onMyClick. The back button closes the screen, and each tab
 * button swaps the two tab backgrounds so the tapped tab looks pressed and shows or hides the
 * my-waiting panel.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 等候查询界面下的activity
 * 
 */
public class WaitingQueryActivity extends FinalActivity {
	/**
	 * The click attribute names the handler as a string, so it must stay in step with the
	 * onMyClick method below.
	 */
	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btnBack;

	@ViewInject(click = "onMyClick", id = R.id.btn_mywaiting)
	Button btnMywaiting;
	@ViewInject(click="onMyClick",id=R.id.btn_hospital_waiting)
	Button btnHospitalwaiting;
	@ViewInject(id = R.id.ll_mywaiting)
	LinearLayout llMywaiting;
	@ViewInject(click = "onMyClick", id = R.id.tv_hzcx_city)
	TextView tvHzcxCity;
	@ViewInject(click = "onMyClick", id = R.id.tv_hzcx_hospitalname)
	TextView tvHzcxHospitalname;
	@ViewInject(click = "onMyClick", id = R.id.tv_hzcx_cardtype)
	TextView tvHzcxCardType;
	@ViewInject(id = R.id.et_hzcx_carcnumber)
	EditText etHzcxCardNumber;

	@ViewInject(click = "onMyClick", id = R.id.btn_submit)
	Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_query);
	}

	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The opposite case hides the panel with GONE, so the panel gives up its space instead of
		// leaving a blank gap.
		case R.id.btn_mywaiting:
			btnMywaiting.setBackgroundResource(R.drawable.tyhealth_tableft_down);
			btnHospitalwaiting.setBackgroundResource(R.drawable.tyhealth_tabright_up);
			llMywaiting.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_hospital_waiting:
			btnMywaiting.setBackgroundResource(R.drawable.tyhealth_tableft_up);
			btnHospitalwaiting.setBackgroundResource(R.drawable.tyhealth_tabright_down);
			llMywaiting.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
	}

}
