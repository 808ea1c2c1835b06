/*
 * Shows a fixed clause page. It fills the shared attention layout with the outpatient consultation
 * free-terms title and the clause string resource, and its back button closes the screen.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 *门诊咨询注意事项
 */
public class ZXMZAttentionActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospita_attention);
		initView();
		
	}
	/**
	 * Runs after setContentView, because the views it looks up belong to that layout.
	 */
	private void initView() {
		
		TextView tv_hospital = (TextView) findViewById(R.id.tv_hospital);
		tv_hospital.setText("门诊咨询免费条款");
		TextView tv_ClauseCon = (TextView) findViewById(R.id.tv_clause);
		tv_ClauseCon.setText(R.string.clause);
		
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
