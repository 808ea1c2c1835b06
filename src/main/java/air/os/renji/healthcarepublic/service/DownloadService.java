/*
 * Runs an update download in the background. onStartCommand records the url and title from the
 * start intent. The bound client then calls DownloadBinder.start, which launches a worker thread
 * running download. download streams the file into DataUtils.download and keeps one progress
 * notification current. On success it hides the notification and opens the package installer; on
 * failure it leaves a failure notice. In both cases the canceled flag ends true, which the client
 * reads through isCanceled. url and title are shared between the start call and the worker, so the
 * service must be started with them before start() runs.
 */
package air.os.renji.healthcarepublic.service;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.utils.DataUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包到 DataUtils.download，通知栏显示进度，完成后打开安装
 */
public class DownloadService extends Service {

	private static final int NOTIFY_ID = 1;
	private String url;
	private String title;
	private boolean canceled;
	private final DownloadBinder binder = new DownloadBinder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves url and title with their earlier values instead of failing.
		if (intent != null) {
			url = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
		}
		// With START_NOT_STICKY, the system does not recreate a killed service, so an interrupted
		// download is not resumed.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class DownloadBinder extends Binder {

		/** 开始后台下载 */
		public void start() {
			// Network and file work run on a new thread, off the thread that called start().
			new Thread(DownloadService.this::download).start();
		}

		/** 下载已结束（完成或失败），服务可以停止 */
		public boolean isCanceled() {
			return canceled;
		}
	}

	private void download() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists changes nothing, so repeated downloads reuse
		// the same channel.
		nm.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
		Notification.Builder builder = new Notification.Builder(this, "download").setSmallIcon(R.drawable.icon)
				.setContentTitle(title).setOngoing(true);
		File dir = new File(DataUtils.download);
		dir.mkdirs();
		// The saved name is the part after the last '/'. For example, a url ending in
		// /app/update.apk saves as update.apk. mkdirs above makes sure the folder exists and
		// simply returns false when it is already there.
		File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(8000);
			// total is -1 when the server sends no length. percent starts at -1 so that the first
			// chunk always posts a notification.
			int total = conn.getContentLength(), done = 0, percent = -1, len;
			byte[] buffer = new byte[4096];
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					// Example: total 200000 and done 4096 give 409600 / 200000 = 2, shown as 2%.
					// With no known length, p stays 0 and the bar is indeterminate.
					int p = total > 0 ? done * 100 / total : 0;
					// An update is posted only when the whole percent changes. A file of known
					// length therefore yields at most about 101 notifications instead of one per 4
					// KB chunk, and a file of unknown length yields one.
					if (p != percent) {
						percent = p;
						nm.notify(NOTIFY_ID, builder.setProgress(100, p, total <= 0).setContentText(p + "%").build());
					}
				}
			}
			// try-with-resources has closed both streams by this point, so the installer sees the
			// complete file.
			nm.cancel(NOTIFY_ID);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(install);
		} catch (Exception e) {
			// Any exception lands here, whether from connecting, reading, writing or starting the
			// installer. The notice becomes dismissible and the progress bar is removed.
			nm.notify(NOTIFY_ID, builder.setOngoing(false).setProgress(0, 0, false).setContentText("下载失败").build());
		}
		// The flag is set after both the success and failure paths, so true means the download has
		// finished, not that a user cancelled it.
		canceled = true;
	}
}
