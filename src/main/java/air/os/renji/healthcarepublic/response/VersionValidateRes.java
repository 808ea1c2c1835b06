/*
 * Two read-only strings from an update check. Both getters return null when absent, so a caller
 * must check fileUrl before using it as a download address.
 */
package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 版本检查应答：新版本下载路径和更新说明
 */
public class VersionValidateRes extends CommonRes {
	private String fileUrl;
	private String updateInfo;

	public String getFileUrl() {
		return fileUrl;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}
}
