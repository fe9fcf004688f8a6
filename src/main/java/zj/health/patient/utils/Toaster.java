/*
 * Shows short toasts from either a resource id or a string.
 */
package zj.health.patient.utils;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
	private Toaster() {
	}

	/**
	 * resId may be any resource that carries text (a string, or an id declared with text).
	 */
	public static void show(Context context, int resId) {
		// The id is resolved to its string before the toast is shown.
		show(context, context.getString(resId));
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
