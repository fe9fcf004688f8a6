/*
 * Copies UserRegisterActivity's isRun flag into a Bundle and back, under a key made of this
 * class's name prefix plus "isRun". Restoring from a null Bundle leaves the flag as it is.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

public final class UserRegisterActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.user.UserRegisterActivity$$Icicle.";

  private UserRegisterActivity$$Icicle() {
  }

  public static void saveInstanceState(UserRegisterActivity target, Bundle state) {
    state.putBoolean(BASE_KEY + "isRun", target.isRun);
  }

  public static void restoreInstanceState(UserRegisterActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.isRun = state.getBoolean(BASE_KEY + "isRun");
  }
}
