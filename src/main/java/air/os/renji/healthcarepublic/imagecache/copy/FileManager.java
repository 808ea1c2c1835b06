package air.os.renji.healthcarepublic.imagecache.copy;

import air.os.renji.healthcarepublic.Config;

public class FileManager {
	public static String getSaveFilePath() {
		// The path is built by plain concatenation, so Config.down_path needs its own leading
		// separator and the result always ends in "/imgcache/".
		return CommonUtil.getRootFilePath()+Config.down_path+"/imgcache/";
	}

}
