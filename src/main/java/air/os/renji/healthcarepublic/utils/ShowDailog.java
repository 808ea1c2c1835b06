/*
 * Shows and hides one spinner progress dialog held statically.
 */
package air.os.renji.healthcarepublic.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ShowDailog {

	private static ProgressDialog progDialog = null;

	public static void showProgressDialog(Context context) {
		// Each call replaces the stored dialog, so one still showing from an earlier call can no
		// longer be dismissed here.
		progDialog = new ProgressDialog(context);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	public static void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}
}
