/*
 * Reports whether the device currently has a connected network, as ConnectivityManager sees it.
 */
package air.os.renji.healthcarepublic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class HttpUtil {

	/** 当前有已连接的网络时返回 true */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, which counts as offline.
		// Being connected does not prove the internet is reachable.
		return info != null && info.isConnected();
	}
}
