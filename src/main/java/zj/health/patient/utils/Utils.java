/*
 * Looks up theme attributes and exposes the login flag.
 */
package zj.health.patient.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.lanrelor.resource.AppContext;

public final class Utils {
	private Utils() {
	}

	/**
	 * The resource id that the theme attribute attr points at (e.g. a placeholder drawable).
	 */
	public static int getResId(Context context, int attr) {
		TypedValue value = new TypedValue();
		// Passing true follows references to the final resource; an attribute missing from the
		// theme leaves resourceId at 0.
		context.getTheme().resolveAttribute(attr, value, true);
		return value.resourceId;
	}

	public static int getResId(View view, int attr) {
		return getResId(view.getContext(), attr);
	}

	public static boolean isLogin(Activity activity) {
		// activity is not read; the result comes only from AppContext's static flag.
		return AppContext.isLogin;
	}
}
