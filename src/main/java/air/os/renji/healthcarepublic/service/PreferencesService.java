/*
 * Keeps login details and the auto-update choice in the private SharedPreferences file named
 * login. saveLoginInfo writes all four values together. getLoginInfo reads three of them back into
 * a map, getIsAutoUpdate reads the fourth, and clearLogin wipes the file.
 */
package air.os.renji.healthcarepublic.service;

import air.os.renji.healthcarepublic.utils.EncryptUtil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存登录信息与自动更新设置
 */
public class PreferencesService {

	private final SharedPreferences sp;

	public PreferencesService(Context context) {
		sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/** The password is kept only as its md5, never as typed. */
	public void saveLoginInfo(String loginName, String pwd, boolean isAutoUpdate, String userId) {
		// commit writes synchronously on the calling thread. pwd must not be null, because md5
		// calls getBytes on it. The user id goes under the key use_id, the same key getLoginInfo
		// reads.
		sp.edit().putString("loginName", loginName).putString("pwd", EncryptUtil.md5(pwd)).putBoolean("isAutoUpdate", isAutoUpdate)
				.putString("use_id", userId).commit();
	}

	/** loginName、pwd（密码的 md5）、use_id，未保存时为 "" */
	public Map<String, Object> getLoginInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("loginName", sp.getString("loginName", ""));
		map.put("pwd", sp.getString("pwd", ""));
		map.put("use_id", sp.getString("use_id", ""));
		return map;
	}

	public void clearLogin() {
		// clear also removes isAutoUpdate, so getIsAutoUpdate falls back to true afterward.
		sp.edit().clear().commit();
	}

	/** 是否自动更新，默认是 */
	public boolean getIsAutoUpdate() {
		return sp.getBoolean("isAutoUpdate", true);
	}
}
