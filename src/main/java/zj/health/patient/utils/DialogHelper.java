/*
 * Creates progress dialogs for loading states; callers show and dismiss them themselves.
 */
package zj.health.patient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public final class DialogHelper {
	private DialogHelper() {
	}

	/**
	 * A spinning progress dialog, not yet shown.
	 */
	public static Dialog loadingDialog(Activity activity) {
		return new ProgressDialog(activity);
	}

	public static Dialog loadingDialog(Activity activity, int messageRes) {
		ProgressDialog dialog = new ProgressDialog(activity);
		// getText keeps any styling that the string resource carries.
		dialog.setMessage(activity.getText(messageRes));
		return dialog;
	}
}
