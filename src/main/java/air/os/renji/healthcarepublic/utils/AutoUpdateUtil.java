/*
 * Checks the server for a newer app version and offers the update. checkVersionSys sends a
 * VersionValidateReq through GsonServlet; a reply with a file URL leads to isUpdate, whose confirm
 * button starts and binds DownloadService, and conn calls binder.start once connected. stopService
 * later unbinds, and it stops the service if the binder reports a cancel. downLoadApk,
 * getFileFromServer and installApk form a separate path that downloads the package on a worker
 * thread with a progress dialog, then opens the installer.
 */
package air.os.renji.healthcarepublic.utils;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.request.VersionValidateReq;
import air.os.renji.healthcarepublic.response.VersionValidateRes;
import air.os.renji.healthcarepublic.service.DownloadService;
import air.os.renji.healthcarepublic.service.PreferencesService;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selmeria.wdm.tools.DataCache;
import com.melnevik.base.gson.GsonServlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdateUtil {

	private Context context;
	/**
	 * When true, a reply without a file URL shows a short up-to-date toast; it defaults to false,
	 * so such a reply is silent.
	 */
	private boolean isVisiable = false;

	private String clientkind;
	private PreferencesService preferencesService;

	public AutoUpdateUtil(Context context, String clientkind,
			PreferencesService preferencesService) {
		// Points the cache obtained from DataCache.getCache at down_path plus /PHJsonService as a
		// side effect of construction, before any check runs.
		DataCache datacache = DataCache.getCache(context);
		datacache.setUrl(Config.down_path+"/PHJsonService");
		this.context = context;
		this.clientkind = clientkind;
		this.preferencesService = preferencesService;
	}

	public void setVisiable(boolean isVisiable) {
		this.isVisiable = isVisiable;
	}
	
	public void checkVersionSys() {
		VersionValidateReq vvreq = new VersionValidateReq();
		vvreq.setAuthenticationCode(DeviceHelper.ObtainDeviceID(context));
		vvreq.setClientsys("ANDROID");
		vvreq.setVersionCode(DeviceHelper.getVersionCode(context) + "");
		vvreq.setClientType(clientkind);
		vvreq.setOperType("0");
		GsonServlet<VersionValidateReq, VersionValidateRes> gServlet = new GsonServlet<VersionValidateReq, VersionValidateRes>(
				context);
		gServlet.setShowDialog(false);
		gServlet.request(vvreq, VersionValidateRes.class);
		gServlet.setUrl( Config.url);

		
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<VersionValidateReq, VersionValidateRes>() {
					
					@Override
					public void onResponseEndSuccess(VersionValidateReq commonReq, VersionValidateRes commonRes, String errmsg, int responseCode) {
						// TextUtils.isEmpty treats null and zero length alike, so only a non-empty
						// fileUrl reaches the update prompt.
						if (commonRes != null && !TextUtils.isEmpty(commonRes.getFileUrl())) {
							isUpdate(commonRes.getFileUrl(), commonRes.getUpdateInfo());
						}
						// A null reply skips both branches and shows nothing.
						if(commonRes != null && (commonRes.getFileUrl() == null || commonRes.getFileUrl().trim().equals(""))){
							if(isVisiable){
								Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show(); 
							}
						}
					}
					
					// Failures are ignored: no message appears even when isVisiable is true.
					@Override
					public void onResponseEndErr(VersionValidateReq commonReq, VersionValidateRes commonRes, String errmsg, int responseCode) {
					}
					
					@Override
					public void onResponseEnd(VersionValidateReq commonReq, VersionValidateRes commonRes, boolean result, String errmsg, int responseCode) {
					}
				});
	}

	protected void isUpdate(String url,String updateInfo) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle("版本更新");
		dialog.setMessage(updateInfo);
		dialog.setPositiveButton("立即更新",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent it = new Intent(context,DownloadService.class);
						// The service receives down_path, a slash and the reply's fileUrl; for
						// fileUrl apk/app.apk the extra is down_path/apk/app.apk.
						it.putExtra("url", Config.down_path+"/"+url);
						it.putExtra("title", "正在下载...");
						// Starting before binding keeps the service running on its own after
						// stopService unbinds, unless stopService also stops it.
						context.startService(it);
						// BIND_AUTO_CREATE plus conn delivers the binder to onServiceConnected,
						// which starts the download.
						context.bindService(it, conn, Context.BIND_AUTO_CREATE);
					}
				});
		dialog.setNegativeButton(R.string.no_update, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		try {
			final AlertDialog alertDialog = dialog.create();
			// Neither back nor an outside tap closes the dialog, so the user has to pick one of
			// the two buttons.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 服务连接（为了能够调用到服务中的方法）
	 */
	private boolean isBinded;
	/**
	 * Set only in onServiceConnected; stopService reads isCanceled from it to decide whether to
	 * stop the service.
	 */
	private DownloadService.DownloadBinder binder;
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;

			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();
		}
	};

	protected void downLoadApk(final String url) {
		final ProgressDialog pd; // 进度条
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		// The download runs off the calling thread; the dialog keeps showing until the thread
		// dismisses it after the install is requested or on any exception.
		new Thread() {
			@Override
			public void run() {
				try {
					File download = new File(
							DataUtils.download);
					if (!download.exists()) {
						download.mkdirs();
					}
					File file = getFileFromServer(url, download, pd);
					sleep(3000); // 暂停线程，延缓进度条消失
					installApk(file);
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
				}
			}
		}.start();

	}

	protected void installApk(File file) {
		// A null or missing file is skipped silently, so no installer opens.
		if (file != null && file.exists()) {
			Intent intent = new Intent();
			// NEW_TASK is required to start an activity from a context that is not an Activity,
			// such as an application or service context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * Downloads down_path plus urlpath into a file named after the last path segment, updating pd
	 * in bytes, and returns it; any network or file error propagates to the caller.
	 */
	public static File getFileFromServer(String urlpath, File files,
			ProgressDialog pd) throws Exception {
		// The two branches differ only in the target directory: files when external storage is
		// mounted, otherwise the app's internal files directory from pd's context.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.v("tags", "have_sdcard");
			int total = 0;
			// No slash is inserted before urlpath; for /apk/app.apk the name is app.apk and the
			// URL is down_path/apk/app.apk.
			String apkName = urlpath
					.substring(urlpath.lastIndexOf("/") + 1);

			String  downloadpath =Config.down_path+ urlpath;

			URL url = new URL(downloadpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8000);

			// getContentLength is -1 when the server sends no length, leaving the bar without a
			// usable maximum.
			pd.setMax(conn.getContentLength());

			InputStream is = conn.getInputStream();
			File file = new File(files, apkName);

			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);

			try {
				int len;
				byte[] buffer = new byte[1024];
				// Each read returns up to 1024 bytes; for a 2500-byte body, reads of 1024, 1024
				// and 452 move progress to 1024, 2048 and 2500, and -1 ends the loop.
				do {
					len = bis.read(buffer);
					if (len != -1) {
						fos.write(buffer, 0, len);
						total += len;
						pd.setProgress(total);
					}
				} while (len != -1);
			} finally {
				// The streams and the connection are closed even when reading fails; the exception
				// still reaches the caller.
				fos.close();
				bis.close();
				is.close();
				conn.disconnect();
			}
			return file;
		} else {
			Log.v("tags", "no_sdcard");
			int total = 0;
			String apkName = urlpath
					.substring(urlpath.lastIndexOf("/") + 1);
			
			String  downloadpath =Config.down_path+ urlpath;
			
			URL url = new URL(downloadpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8000);
			
			pd.setMax(conn.getContentLength());
			
			InputStream is = conn.getInputStream();
			// Without mounted external storage, the files argument is ignored and the app's
			// private files directory is used.
			File file = new File(pd.getContext().getFilesDir(), apkName);
			
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			
			try {
				int len;
				byte[] buffer = new byte[1024];
				do {
					len = bis.read(buffer);
					if (len != -1) {
						fos.write(buffer, 0, len);
						total += len;
						pd.setProgress(total);
					}
				} while (len != -1);
			} finally {
				fos.close();
				bis.close();
				is.close();
				conn.disconnect();
			}
			return file;
		}
	}
	
	/**
	 * 绑定服务停止服务
	 */
	public void stopService(){
		// Unbinds only after a connection was reported; unbinding a service that was never bound
		// would throw.
		if(isBinded){
			context.unbindService(conn);
		}
		// The service is stopped only when the binder reports a cancel; otherwise the started
		// service keeps running after the unbind.
		if(binder!=null && binder.isCanceled()){
			Intent it = new Intent(context,DownloadService.class);
			context.stopService(it);
		}
	}

}
