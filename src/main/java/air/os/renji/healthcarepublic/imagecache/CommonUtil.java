/*
 * Builds the external storage root as an absolute path string that ends with a slash.
 */
package air.os.renji.healthcarepublic.imagecache;

import android.os.Environment;

/**
 * 图片缓存的存储根目录
 */
public class CommonUtil {

	/** 外部存储根目录，以 / 结尾 */
	public static String getRootFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
