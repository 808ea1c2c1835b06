/*
 * Reads the app's own version name and code from PackageManager and picks a device identifier,
 * falling back from IMEI to ANDROID_ID.
 */
package air.os.renji.healthcarepublic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 版本号与设备标识
 */
public class DeviceHelper {

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// An empty PackageInfo stands in when the own package is not found, so callers get a
			// null versionName and a versionCode of 0 instead of an exception.
			return new PackageInfo();
		}
	}

	public static String getVersionName(Context context) {
		return info(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return info(context).versionCode;
	}

	/** IMEI，取不到时用 ANDROID_ID */
	public static String ObtainDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission. Only a null result, not a thrown error,
		// leads to the ANDROID_ID fallback.
		String id = tm.getDeviceId();
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}
}
