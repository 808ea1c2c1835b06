/*
 * Shows the app name as the title and the installed version name, and closes on the back button.
 * Both onCreate and finish apply AnimationUtil's in/out transition, and finish calls
 * AnimationUtil.clear only after the transition is set.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.utils.AnimationUtil;
import air.os.renji.healthcarepublic.utils.DeviceHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(id = R.id.text_value)
	TextView text_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called straight after super.onCreate so the entry transition applies to this screen's
		// opening.
		overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
		setContentView(R.layout.about_info);
		tv_title.setText(R.string.app_name);
		text_value.setText("版本: v " + DeviceHelper.getVersionName(this));
	}

	public void afinalClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition takes effect for a closing screen only when it follows
		// super.finish; clear runs after it.
		overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
		AnimationUtil.clear();
	}
}
