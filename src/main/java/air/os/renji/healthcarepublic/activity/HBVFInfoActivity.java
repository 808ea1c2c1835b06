/*
 * Shows a detail screen from the hbvf_info layout, reading a hospital name, hospital id and card
 * number from the launching Intent. The name becomes the title bar text, and the back button
 * closes the screen.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HBVFInfoActivity extends FinalActivity {
	private String hosName;
	private String hosId;
	private String cardNumber;
	
	@ViewInject(id = R.id.tv_xuhao)
	TextView tv_xuhao;
	@ViewInject(id = R.id.tv_name)
	TextView tv_name;
	@ViewInject(id = R.id.tv_number)
	TextView tv_number;
	@ViewInject(id = R.id.tv_wait_number)
	TextView tv_wait_number;
	@ViewInject(id = R.id.tv_doc_name)
	TextView tv_doc_name;
	@ViewInject(id = R.id.tv_dept_name)
	TextView tv_dept_name;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because the title view and the back button
		// are looked up from it.
		setContentView(R.layout.hbvf_info);
		
		Intent intent = getIntent();
		hosName = intent.getStringExtra("hosName");
		hosId = intent.getStringExtra("hosId");
		// A missing extra leaves its field null rather than failing.
		cardNumber = intent.getStringExtra("cardNumber");
		
		initView();
	}
	
	private void initView() {
		// With no name passed, the title keeps whatever text the layout gives it.
		if(hosName != null){  
			if(hosName.length() > 7){
				// Names longer than seven characters keep their first seven and gain "...".
				top_title.setText(hosName.substring(0, 7)+"...");
			}else{
				top_title.setText(hosName);
			}
		}
		
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ends this activity, so the user returns to the screen that started it.
				finish();
			}
		});
	}
}
