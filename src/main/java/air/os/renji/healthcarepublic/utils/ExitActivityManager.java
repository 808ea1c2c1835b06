/*
 * Tracks activities in a list held by a lazily created single instance, so exit can finish every
 * listed activity not already finishing.
 */
package air.os.renji.healthcarepublic.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ExitActivityManager {
	private static ExitActivityManager exitManager;
	private List<Activity> listActivity = new LinkedList<Activity>();

	public static ExitActivityManager getInstance() {
		if (exitManager == null) {
			exitManager = new ExitActivityManager();
		}
		return exitManager;
	}

	// 添加Activity
	public void addActivity(Activity activity) {
		listActivity.add(activity);
	}

	// 移除已销毁的Activity
	public void removeActivity(Activity activity) {
		// remove drops only the first match, so an activity added twice stays listed after one
		// removal.
		listActivity.remove(activity);
	}

	// 结束所有尚未finish的activity
	public void exit() {
		for (Activity activity : listActivity) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
