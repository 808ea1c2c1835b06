/*
 * Shows the detail page of one health institution from string extras handed over in the launching
 * Intent. onCreate copies each extra into a field, then intiView fills the title, a level label
 * with a matching icon, and the code, sponsor, phone, postal code and address rows. The back
 * button only finishes the activity. Every value is shown as received, with no network call and no
 * reformatting.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HealthResourcesDetailActivity extends Activity {

	/**
	 * Each of these fields holds one extra read in onCreate and is read only by intiView, so the
	 * extras must be copied before intiView runs.
	 */
	private String mech_name;
	private String et_code;
	private String health_inst_name;
	private String mech_level;
	private String spon;
	private String mech_address;
	private String mech_phone;
	private String postla_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthresources_detail);
		
		// getExtras returns null when the Intent carries no extras, and the next line would then
		// throw, so the launcher must supply the bundle. A missing key only leaves its field null.
		Bundle bundle = getIntent().getExtras();// 获取传递过来的bundle
		mech_name = bundle.getString("mech_name");
		et_code = bundle.getString("et_code");
		health_inst_name = bundle.getString("health_inst_name");
		mech_level = bundle.getString("mech_level");
		spon = bundle.getString("spon");
		mech_address = bundle.getString("mech_address");
		mech_phone = bundle.getString("mech_phone");
		postla_code = bundle.getString("postla_code");
		
		// Called after setContentView, because intiView looks its views up in that layout.
		intiView();
	}

	private void intiView() {
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(mech_name);

		ImageView healthresources_detail_img = (ImageView) findViewById(R.id.healthresources_detail_img);

		TextView healthresources_detail_level = (TextView) findViewById(R.id.healthresources_detail_level);
		
		// mech_level picks both the label and the icon, and it must not be null because equals is
		// called on it. Codes 21–23, 31–33 and 11–13 put a fixed prefix and a dash before
		// health_inst_name, and 4, 5 and 6 show the name alone. Any other value falls to the
		// default icon. For example, "32" gives the prefix of its branch, then "-" and the name,
		// with the group_list_32 image.
		if (mech_level.equals("21")) {

			healthresources_detail_level.setText("二级甲等-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_21);
		} else if (mech_level.equals("22")) {
			healthresources_detail_level.setText("二级乙等-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_22);

		} else if (mech_level.equals("23")) {
			healthresources_detail_level.setText("二级-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_23);

		} else if (mech_level.equals("31")) {
			healthresources_detail_level.setText("三级甲等-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_31);

		} else if (mech_level.equals("32")) {
			healthresources_detail_level.setText("三级乙等-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_32);

		} else if (mech_level.equals("33")) {
			healthresources_detail_level.setText("三级-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_33);

		} else if (mech_level.equals("11")) {
			healthresources_detail_level.setText("一级甲等-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_11);

		} else if (mech_level.equals("12")) {
			healthresources_detail_level.setText("一级乙等-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_12);

		} else if (mech_level.equals("13")) {
			healthresources_detail_level.setText("一级-" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_13);

		} else if (mech_level.equals("4")) {
			healthresources_detail_level.setText(health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_4);

		} else if (mech_level.equals("5")) {
			healthresources_detail_level.setText(health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_5);

		} else if (mech_level.equals("6")) {
			healthresources_detail_level.setText(health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.group_list_6);

		} else {
			// Concatenating with the empty string, as the prefixed branches also do, shows a null
			// health_inst_name as the text "null". Branches 4, 5 and 6 pass it to setText
			// unchanged.
			healthresources_detail_level.setText("" + health_inst_name);
			healthresources_detail_img.setImageResource(R.drawable.health_resource_item_default);
		}

		TextView healthresources_detail_et_code = (TextView) findViewById(R.id.healthresources_detail_et_code);
		healthresources_detail_et_code.setText(et_code);
		
		TextView healthresources_detail_spon = (TextView) findViewById(R.id.healthresources_detail_spon);
		healthresources_detail_spon.setText(spon);

		
		TextView healthresources_detail_tel = (TextView) findViewById(R.id.healthresources_detail_tel);
		healthresources_detail_tel.setText(mech_phone);

		
		TextView healthresources_detail_postla_code = (TextView) findViewById(R.id.healthresources_detail_postla_code);
		healthresources_detail_postla_code.setText(postla_code);

		
		TextView healthresources_detail_postla_address = (TextView) findViewById(R.id.healthresources_detail_postla_address);
		healthresources_detail_postla_address.setText(mech_address);

		
		// Back only finishes this activity, returning to whichever screen started it, with no
		// result set.
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
