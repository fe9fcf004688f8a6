/*
 * Saves and restores HomeActivity's selected tab index, position, in a Bundle under a key prefixed
 * with this class's full name, so the value survives recreation.
 */
package zj.health.patient.activitys;

import android.os.Bundle;

public final class HomeActivity$$Icicle {
  private static final String BASE_KEY = "zj.health.patient.activitys.HomeActivity$$Icicle.";

  private HomeActivity$$Icicle() {}

  public static void saveInstanceState(HomeActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "position", target.position);
  }

  public static void restoreInstanceState(HomeActivity target, Bundle savedInstanceState) {
    // With no saved bundle, position keeps its field default of 0.
    if (savedInstanceState == null) {
      return;
    }
    target.position = savedInstanceState.getInt(BASE_KEY + "position");
  }
}
