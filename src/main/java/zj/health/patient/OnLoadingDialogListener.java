/*
 * Lets a request task drive a screen's progress UI and hand it the loaded result.
 */
package zj.health.patient;

import android.os.Message;

/**
 * A screen that shows progress around a request and receives its result.
 */
public interface OnLoadingDialogListener<T> {
	/**
	 * Called before a request starts.
	 */
	void show();

	/**
	 * msg.what is 200 on success, otherwise the failure code.
	 */
	void dismiss(Message msg);

	/**
	 * String resource of the loading text.
	 */
	int getLoadingText();

	/**
	 * Receives the result of a successful load.
	 */
	void onLoadFinish(T t);
}
