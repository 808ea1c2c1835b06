/*
 * Reports whether external storage is mounted: only MEDIA_MOUNTED counts, so a read-only mount
 * returns false, and each check logs its outcome.
 */
package air.os.renji.healthcarepublic.utils;

import android.os.Environment;
import android.util.Log;

public class SdCardUtil {
	// 判断是否存在sd卡
	public static boolean isHaveSdCard(){
		boolean isHaveSdCard;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			isHaveSdCard = true;

			Log.v("SdCardUtil", "存在sd卡");
		} else {
			isHaveSdCard = false;
			Log.v("SdCardUtil", "不存在sd卡");
		}
		return isHaveSdCard;
	}
}
