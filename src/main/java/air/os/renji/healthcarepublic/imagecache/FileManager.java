/*
 * Builds the image cache directory path fresh on each call.
 */
package air.os.renji.healthcarepublic.imagecache;

import air.os.renji.healthcarepublic.Config;

public class FileManager {
	
	/**
	 * Joins CommonUtil.getRootFilePath(), Config.down_path and "/imgcache/", so the returned path
	 * ends with a slash.
	 */
	public static String getSaveFilePath() {
		return CommonUtil.getRootFilePath() + Config.down_path + "/imgcache/";

	}
}
