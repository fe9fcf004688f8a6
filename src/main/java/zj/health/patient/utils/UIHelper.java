/*
 * Builds a titled OK/cancel confirm dialog without showing it; callers call show on it.
 */
package zj.health.patient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class UIHelper {
	private UIHelper() {
	}

	/**
	 * A confirm dialog with the given title: OK calls listener, cancel only closes it.
	 */
	public static Dialog dialogForTitle(Activity activity, int titleRes, DialogInterface.OnClickListener listener) {
		// A null cancel listener still closes the dialog, since AlertDialog buttons dismiss it
		// after running any listener.
		return new AlertDialog.Builder(activity).setTitle(titleRes)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).create();
	}
}
