/*
 * Shows the launch screen, then routes by a stored "isFisrtLogin" flag. When the flag is unset,
 * FirstUseActivity opens at once. Otherwise the home page opens after a three-second delay posted
 * to a Handler, and onDestroy clears that Handler.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * 应用启动界面
 */
public class SplashActivity extends Activity {

	private final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟三秒
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window flags and requestFeature come before setContentView, because Android rejects
		// requestFeature once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 加载窗口特征
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		// 加载布局文件
		setContentView(R.layout.splash);
		SharedPreferences prefs = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// A missing key counts as false, so a fresh install always goes to FirstUseActivity.
		boolean isFisrtLogin = prefs.getBoolean("isFisrtLogin", false);
		if (!isFisrtLogin) {
			startActivity(new Intent(this, FirstUseActivity.class));
			finish();
		} else {
			// 延迟三秒后进入首页
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(SplashActivity.this,
							SystemHomePageActivity.class);
					startActivity(intent);
					finish();
				}
			}, SPLASH_DISPLAY_LENGHT);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash cancels the pending start of the home page.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
