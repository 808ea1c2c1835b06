/*
 * Settings screen: it shows the app version and the size of the external cache, toggles a push
 * flag in the "config" preferences, clears the cache, opens the feedback, disclaimer and about
 * screens, dials a support line, runs a version check and logs the user out. onCreate reads the
 * stored flag to pick the toggle's drawable, then initData fills the version and cache-size
 * labels. afinalClick handles every injected click by view id. The cache label also acts as state:
 * the clear branch runs only while the label holds text, and clearing empties it. The version
 * check goes through the handler so that onDestroy can drop a pending message and stop the
 * updater.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.service.PreferencesService;
import air.os.renji.healthcarepublic.utils.AnimationUtil;
import air.os.renji.healthcarepublic.utils.AutoUpdateUtil;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.DeviceHelper;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class StillMoreActivity extends FinalActivity {

	@ViewInject(id = R.id.tv_flush_size)
	TextView tv_flush_size;
	/**
	 * FinalActivity binds each ViewInject field to the view with that id, and fields with a click
	 * name send their taps to afinalClick.
	 */
	@ViewInject(id = R.id.iv_stillmore_push, click = "afinalClick")
	ImageView iv_stillmore_push;
	@ViewInject(id = R.id.tv_stillmore_version)
	TextView tv_stillmore_version;
	@ViewInject(id = R.id.tv_about)
	TextView tv_about;
	@ViewInject(id = R.id.ll_flush, click = "afinalClick")
	LinearLayout ll_flush;
	@ViewInject(id = R.id.ll_feedback, click = "afinalClick")
	LinearLayout ll_feedback;
	@ViewInject(id = R.id.ll_callcenter, click = "afinalClick")
	LinearLayout ll_callcenter;
	@ViewInject(id = R.id.ll_checkversion, click = "afinalClick")
	LinearLayout ll_checkversion;
	@ViewInject(id = R.id.ll_indemnification, click = "afinalClick")
	LinearLayout ll_indemnification;
	@ViewInject(id = R.id.ll_about, click = "afinalClick")
	LinearLayout ll_about;
	@ViewInject(id = R.id.bt_exit, click = "afinalClick")
	Button bt_exit;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	/**
	 * Set only when the cache holds more than 1024 bytes, so it keeps its old value or stays null
	 * otherwise.
	 */
	private String formatByte;
	/**
	 * Stays null when external storage is not mounted or getExternalCacheDir returns null, and
	 * then the clear action reports there is nothing to clear.
	 */
	private File cacheDir;
	private SharedPreferences sp;
	/**
	 * Mirrors the "isOpen" key in the "config" preferences. It is read once in onCreate and
	 * updated together with the key on each toggle.
	 */
	private boolean isOpen;
	private SharedPreferences.Editor edit;
	private PreferencesService preferencesService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_stillmore);
		preferencesService = new PreferencesService(getApplicationContext());

		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// A missing key reads as false, so a fresh install shows the closed drawable.
		isOpen = sp.getBoolean("isOpen", false);
		if (isOpen) {
			iv_stillmore_push
					.setBackgroundResource(R.drawable.stillmore_open_push);
		} else {
			iv_stillmore_push
					.setBackgroundResource(R.drawable.stillmore_close_push);
		}
		// Called after setContentView so the injected labels already exist when initData writes to
		// them.
		initData();

	}

	private void initData() {

		tv_stillmore_version.setText("当前版本: v "
				+ DeviceHelper.getVersionName(this));
		String sd_state = Environment.getExternalStorageState();
		if (sd_state.equals(Environment.MEDIA_MOUNTED)) {
			// 获取卡上的路径
			cacheDir = getExternalCacheDir();
			// The label stays empty unless the cache holds more than 1024 bytes, and the clear
			// action treats an empty label as nothing to clear.
			if (cacheDir != null && size(cacheDir) > 1024) {
				// 总大小
				formatByte = DataUtils.formatByte(size(cacheDir));
				tv_flush_size.setText(formatByte);
			}
		}

	}

	/** The bytes the files under f hold. */
	private static long size(File f) {
		// A plain file counts its length. A directory counts only the sum of its children, found
		// recursively: a folder with files of 600 and 700 bytes and an empty subfolder gives 1300.
		if (!f.isDirectory()) {
			return f.length();
		}
		long n = 0;
		for (File item : f.listFiles()) {
			n += size(item);
		}
		return n;
	}

	/**
	 * Deletes everything under the folder. A null, missing or non-directory argument does nothing.
	 */
	private void clearCacheDir(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			// Depth first: each child directory is emptied before its own delete, because
			// File.delete fails on a non-empty directory. The root folder itself is kept.
			for (File item : dir.listFiles()) {
				clearCacheDir(item);
				item.delete();
			}
		} else {
			return;
		}

	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The drawable, the field and the stored key change together. commit writes synchronously,
		// and its result is ignored.
		case R.id.iv_stillmore_push:
			if (!isOpen) {
				iv_stillmore_push
						.setBackgroundResource(R.drawable.stillmore_open_push);
				isOpen = true;
				edit = sp.edit();
				edit.putBoolean("isOpen", true);
				edit.commit();
			} else {
				iv_stillmore_push
						.setBackgroundResource(R.drawable.stillmore_close_push);
				isOpen = false;
				edit = sp.edit();
				edit.putBoolean("isOpen", false);
				edit.commit();
			}
			break;
		case R.id.ll_checkversion:
			// The check runs one second later through the handler under what 2. onDestroy removes
			// it if it is still pending.
			handler.sendEmptyMessageDelayed(2, 1000);
			break;
		case R.id.ll_flush:
			if (cacheDir != null
					&& !tv_flush_size.getText().toString().trim().equals("")) {
				clearCacheDir(cacheDir);
				ToastUtil.show(v.getContext(), "清除成功!");
				// Emptying the label makes the next tap show the nothing-to-clear toast until
				// initData runs again in a new onCreate.
				tv_flush_size.setText("");
			} else {
				ToastUtil.show(v.getContext(), "暂时不需要清理了");
			}
			break;
		case R.id.ll_feedback:
			startActivity(new Intent(v.getContext(), UserFeedBackActivity.class));
			break;
		case R.id.ll_callcenter:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// ACTION_CALL dials directly rather than opening the dialer.
			intent.setData(Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		case R.id.ll_indemnification:
			startActivity(new Intent(v.getContext(), MZSMActivity.class));
			AnimationUtil.setLayout(R.anim.inputo, R.anim.outtoup);
			break;
		case R.id.ll_about:
			startActivity(new Intent(v.getContext(), AboutActivity.class));
			AnimationUtil.setLayout(R.anim.inputo, R.anim.outtoup);
			break;

		case R.id.bt_exit:

			AlertDialog.Builder builder = new AlertDialog.Builder(StillMoreActivity.this);
			builder.setTitle("确定退出?");
			builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {

			    public void onClick(

			            android.content.DialogInterface dialog, int which) {
			    	// Confirming does nothing beyond closing the dialog when no user is logged in.
			    	// Otherwise the user's id is read for saveLoginInfo before Config.phUsers is
			    	// nulled, and that order matters.
			    	if(Config.phUsers != null){
						preferencesService.clearLogin();
						preferencesService.saveLoginInfo("", "", true, Config.phUsers.getId());
						Config.phUsers = null;
						
						// Starts the home page and then finishes this screen.
						startActivity(new Intent(StillMoreActivity.this,SystemHomePageActivity.class));
						finish();
						
					}
			    } });
			// Cancel adds nothing to the dialog's own dismiss.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			    public void onClick(

			            android.content.DialogInterface dialog, int which) {
			    	
			    } });
			builder.create().show();
			
			
			
			break;
		}
	}

	/**
	 * Kept in a field so onDestroy can stop the updater's service.
	 */
	private AutoUpdateUtil auUpdateUtil;
	private long mExitTime;

	/**
	 * Handler on the main thread; what 2 builds a visible AutoUpdateUtil and checks the version.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 版本更新
			case 2:

				auUpdateUtil = new AutoUpdateUtil(StillMoreActivity.this,
						"0", preferencesService);
				auUpdateUtil.setVisiable(true);

				auUpdateUtil.checkVersionSys();
				break;

			}
		};
	};

	protected void onDestroy() {
		super.onDestroy();
		// Drops a queued check so it cannot fire against a destroyed activity.
		handler.removeMessages(2);

		if (auUpdateUtil != null) {
			auUpdateUtil.stopService();
		}

	};

}
