/*
 * Saves and restores the activity's from field in a Bundle, under a key prefixed with this class's
 * full name, so the value survives the activity being rebuilt.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

// Injected by Icicle
public final class UpdateUserInfo1Activity$$Icicle {
  private UpdateUserInfo1Activity$$Icicle() {
  }

  private static final String BASE_KEY = "com.lanrelor.rubik.user.UpdateUserInfo1Activity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.user.UpdateUserInfo1Activity target,
      Bundle outState) {
    outState.putInt(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.user.UpdateUserInfo1Activity target,
      Bundle savedInstanceState) {
    // A null bundle leaves from unchanged; a bundle without the key gives 0.
    if (savedInstanceState == null) return;
    target.from = savedInstanceState.getInt(BASE_KEY + "from");
  }
}
