/*
 * Writes the detail screen's flag and reservation id into a Bundle under class-prefixed keys and
 * reads them back when the activity is recreated.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;

public final class ExpertRegisterDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.jkws.expertregister.ExpertRegisterDetailActivity$$Icicle.";

  private ExpertRegisterDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(ExpertRegisterDetailActivity target, Bundle state) {
    state.putInt(BASE_KEY + "flag", target.flag);
    state.putLong(BASE_KEY + "id", target.reservationId);
  }

  public static void restoreInstanceState(ExpertRegisterDetailActivity target, Bundle state) {
    // With no saved bundle, the values taken from the intent are left as they are.
    if (state == null) {
      return;
    }
    target.flag = state.getInt (BASE_KEY + "flag");
    target.reservationId = state.getLong(BASE_KEY + "id");
  }
}
