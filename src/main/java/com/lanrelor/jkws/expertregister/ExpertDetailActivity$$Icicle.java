/*
 * Writes ExpertDetailActivity's class_id and class_name into a Bundle and reads them back. Keys
 * are namespaced with BASE_KEY.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;

public final class ExpertDetailActivity$$Icicle {
  /**
   * The prefix keeps these keys from colliding with other entries in the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.jkws.expertregister.ExpertDetailActivity$$Icicle.";

  private ExpertDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(ExpertDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(ExpertDetailActivity target, Bundle savedInstanceState) {
    // A null bundle, as on first creation, leaves the fields untouched. Keys that are absent read
    // back as 0 and null.
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }
}
