/*
 * Saves and restores HomePageFragment's isShow flag in a Bundle under a key prefixed with this
 * class's name, letting the fragment reapply its menu visibility after recreation.
 */
package zj.health.patient.activitys;

import android.os.Bundle;

public final class HomePageFragment$$Icicle {
  private static final String BASE_KEY = "zj.health.patient.activitys.HomePageFragment$$Icicle.";

  private HomePageFragment$$Icicle() {}

  public static void saveInstanceState(HomePageFragment target, Bundle outState) {
    outState.putBoolean(BASE_KEY + "isShow", target.isShow);
  }

  public static void restoreInstanceState(HomePageFragment target, Bundle savedInstanceState) {
    // With no saved bundle, isShow keeps its current value.
    if (savedInstanceState == null) {
      return;
    }
    target.isShow = savedInstanceState.getBoolean(BASE_KEY + "isShow");
  }
}
