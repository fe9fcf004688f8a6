/*
 * Saves the add-phone screen's reservation id and flag into a Bundle under class-prefixed keys and
 * reads them back, so both values survive the activity being recreated.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;

public final class ExpertRegisterAddPhoneActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.jkws.expertregister.ExpertRegisterAddPhoneActivity$$Icicle.";

  private ExpertRegisterAddPhoneActivity$$Icicle() {
  }

  public static void saveInstanceState(ExpertRegisterAddPhoneActivity target, Bundle state) {
    state.putLong(BASE_KEY + "id", target.reservationId);
    state.putInt(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(ExpertRegisterAddPhoneActivity target, Bundle state) {
    // A null bundle means a fresh start, so the values taken from the intent stay as they are.
    if (state == null) {
      return;
    }
    target.reservationId = state.getLong(BASE_KEY + "id");
    target.flag = state.getInt(BASE_KEY + "flag");
  }
}
