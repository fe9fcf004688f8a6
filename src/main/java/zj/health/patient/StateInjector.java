/*
 * Routes state saving and restoring to the matching icepick Bundles call. Activities go one way;
 * anything else is treated as a support Fragment.
 */
package zj.health.patient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.f2prateek.dart.Dart;
import com.github.frankiesardo.icepick.bundle.Bundles;

/**
 * Instance state of Activities and support Fragments through their X$$Icicle classes (the same
 * keys as icepick's Bundles). For an Activity, restore first injects the intent extras
 * (X$$ExtraInjector), so restored fields win over the extras.
 */
public final class StateInjector {
	private StateInjector() {
	}

	public static void restoreInstanceState(Object target, Bundle state) {
		if (target instanceof Activity) {
			// Extras are injected first, so the restore on the next line overwrites any field that
			// both set.
			Dart.inject(target, (Activity) target);
			Bundles.restoreInstanceState((Activity) target, state);
		} else {
			// Any target that is not an Activity is cast to a support Fragment; other types throw
			// ClassCastException.
			Bundles.restoreInstanceState((Fragment) target, state);
		}
	}

	public static void saveInstanceState(Object target, Bundle outState) {
		if (target instanceof Activity) {
			Bundles.saveInstanceState((Activity) target, outState);
		} else {
			// The same routing as restore, but without the extras step.
			Bundles.saveInstanceState((Fragment) target, outState);
		}
	}
}
