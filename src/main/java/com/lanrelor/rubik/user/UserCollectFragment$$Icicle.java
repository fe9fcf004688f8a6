/*
 * Saves and restores the fragment's position field in a Bundle, under a key prefixed with this
 * class's full name, so the tapped row index survives a rebuild.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

// Injected by Icicle
public final class UserCollectFragment$$Icicle {
  private UserCollectFragment$$Icicle() {
  }

  private static final String BASE_KEY = "com.lanrelor.rubik.user.UserCollectFragment$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.user.UserCollectFragment target,
      Bundle outState) {
    outState.putInt(BASE_KEY + "position", target.position);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.user.UserCollectFragment target,
      Bundle savedInstanceState) {
    // A null bundle leaves position unchanged; a bundle without the key gives 0.
    if (savedInstanceState == null) return;
    target.position = savedInstanceState.getInt(BASE_KEY + "position");
  }
}
