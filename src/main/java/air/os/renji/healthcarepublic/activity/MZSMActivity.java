/*
 * Shows a static disclaimer page with a back button. The page plays the AnimationUtil transitions
 * when it opens and when it closes.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.utils.AnimationUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 免责声明
 */
public class MZSMActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called right after super.onCreate so the entry transition replaces the default one.
		overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
		setContentView(R.layout.mzsm_info);
	}

	public void afinalClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
		AnimationUtil.clear();
	}
}
