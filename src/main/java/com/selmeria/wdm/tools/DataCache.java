/*
 * Keeps the service url in memory, loaded once from private preferences with Config.url as the
 * default; setUrl changes only memory until commit.
 */
package com.selmeria.wdm.tools;

import air.os.renji.healthcarepublic.Config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住应用的服务地址，commit 后保存在 SharedPreferences 中
 */
public class DataCache {
	private static final String PREFS = "datacache";
	private static DataCache cache;
	private String url;

	public DataCache(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		url = sp.getString("url", Config.url);
	}

	/**
	 * Lazily creates the shared instance from the first context passed.
	 */
	public static synchronized DataCache getCache(Context context) {
		if (cache == null) {
			cache = new DataCache(context);
		}
		return cache;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void commit(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("url", url).commit();
		synchronized (DataCache.class) {
			// Makes the committed instance the one getCache returns.
			cache = this;
		}
	}
}
