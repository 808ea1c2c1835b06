// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat): reports nothing.
package com.baidu.mobstat;

import android.content.Context;

/**
 * Analytics events; this stand-in sends nothing anywhere.
 */
public class StatService {

	public static void onEvent(Context context, String eventId, String label) {
	}
}
