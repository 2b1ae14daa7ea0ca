/*
 * Shows short or long toasts through one shared Toast built on the application instance, so a new
 * message replaces the text of the current toast instead of queueing another.
 */
package jallavan.phonebooster.tools.app.utils;

import android.widget.Toast;

import jallavan.phonebooster.tools.app.MyApp;

public class ToastUtil {

	private static Toast mToast;


	/**
	 * 显示Toast
	 *
	 * @param msg 提示信息
	 */
	public static void showToast(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			// Duration is reset on each call because the shared toast may last have been shown as
			// long.
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public static void showLoginToast(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_LONG);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}



}
