/*
 * Posts a request object as UTF-8 JSON on a new thread, parses a 200 reply into the caller's
 * response class and reports on the main thread. request optionally shows a progress dialog and
 * serializes the request on the calling thread. The worker hands status, parsed body and message
 * to deliver, which posts to the main looper, closes the dialog and calls the listener. Set the
 * url and listener first: the worker reads url, and the callback reads listener, only when each
 * runs.
 */
package com.melnevik.base.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selmeria.wdm.tools.DataCache;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 JSON 向服务端 POST 请求，在后台线程等待应答，并在主线程回调监听者
 */
public class GsonServlet<Q extends CommonReq, S extends CommonRes> {

	/**
	 * When a listener is set, each reply triggers exactly one of onResponseEndSuccess or
	 * onResponseEndErr, then onResponseEnd with the same values.
	 */
	public interface OnResponseEndListening<Q extends CommonReq, S extends CommonRes> {
		void onResponseEnd(Q commonReq, S commonRes, boolean isResponseOK, String errmsg, int responseCode);

		void onResponseEndSuccess(Q commonReq, S commonRes, String errmsg, int responseCode);

		void onResponseEndErr(Q commonReq, S commonRes, String errmsg, int responseCode);
	}

	/**
	 * Shared instance; dates are written and read as yyyy-MM-dd HH:mm:ss.
	 */
	public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnResponseEndListening<Q, S> listener;
	private boolean showDialog = true;
	private Dialog dialog;
	/**
	 * When null, the worker falls back to the address cached in DataCache.
	 */
	private String url;

	public GsonServlet(Context context) {
		this.context = context;
	}

	public void setOnResponseEndListening(OnResponseEndListening<Q, S> listener) {
		this.listener = listener;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
		if (!showDialog) {
			dismissDialog();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void request(final Q req, final Class<S> resClass) {
		// The dialog is only shown for a live Activity, since a ProgressDialog needs an activity
		// window.
		if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = ProgressDialog.show(context, null, "正在加载...", true, true);
		}
		final String body = GSON.toJson(req);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 when no HTTP status was read, for example when the connection failed.
				int code = -1;
				S res = null;
				String errmsg;
				try {
					String target = url != null ? url : DataCache.getCache(context).getUrl();
					HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						res = GSON.fromJson(read(conn.getInputStream()), resClass);
						errmsg = res == null ? "服务器无应答" : res.getErrMsg();
					} else {
						errmsg = "服务器错误：" + code;
					}
					conn.disconnect();
				} catch (Exception e) {
					// Any exception ends here, including a parse failure after status 200; code
					// then keeps 200 but res stays null, so deliver reports an error.
					errmsg = "网络连接失败";
				}
				deliver(req, res, errmsg, code);
			}
		}).start();
	}

	private void deliver(final Q req, final S res, final String errmsg, final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
				// Example: status 200 with errMsgNo 3 is not ok, and errmsg carries the server's
				// text.
				boolean ok = code == HttpURLConnection.HTTP_OK && res != null && res.getErrMsgNo() == 0;
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onResponseEndSuccess(req, res, errmsg, code);
				} else {
					listener.onResponseEndErr(req, res, errmsg, code);
				}
				listener.onResponseEnd(req, res, ok, errmsg, code);
			}
		});
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// 所属窗口已关闭
			}
		}
	}

	/**
	 * Reads the stream to its end in 4 KB chunks, closes it and decodes the bytes as UTF-8.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
