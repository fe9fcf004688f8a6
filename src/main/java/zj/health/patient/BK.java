package zj.health.patient;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * View lookup and injection, delegated to ButterKnife.
 */
public final class BK {
	private BK() {
	}

	public static <T extends View> T findById(View view, int id) {
		return ButterKnife.findById(view, id);
	}

	public static <T extends View> T findById(Activity activity, int id) {
		return ButterKnife.findById(activity, id);
	}

	/**
	 * Runs the target's generated X$$ViewInjector, if it has one.
	 */
	public static void inject(Activity target) {
		ButterKnife.inject(target);
	}

	public static void inject(Object target, View source) {
		ButterKnife.inject(target, source);
	}
}
