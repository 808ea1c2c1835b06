/*
 * Converts dp to pixels by system density, rounding: 10dp at 1.5 gives 15.
 */
package com.melnevik.util;

import android.content.res.Resources;

/**
 * dp 与像素换算
 */
public class DensityUtil {

	public static int dip2px(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
