/*
 * Saves and restores four activity fields in an Android Bundle: doctor id and name as strings, and
 * reservation and schedule ids as longs. Each key starts with this class's full name, which keeps
 * these entries apart from other entries in the same bundle. Save and restore must use matching
 * keys and types for each field.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;

public final class ExpertRegisterRobActivity$$Icicle
{
  private static final String BASE_KEY = "com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.";

  private ExpertRegisterRobActivity$$Icicle()
  {
  }

  public static void saveInstanceState(ExpertRegisterRobActivity target, Bundle outState)
  {
    outState.putString("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.doctor_id", target.doctor_id);
    outState.putString("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.doctor_name", target.doctor_name);
    outState.putLong("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.reservation_id", target.reservation_id);
    outState.putLong("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.schedul_id", target.schedul_id);
  }

  public static void restoreInstanceState(ExpertRegisterRobActivity target, Bundle savedInstanceState)
  {
    // A null bundle means a fresh start, so the fields keep the values they already have.
    if (savedInstanceState == null) {
      return;
    }
    target.doctor_id = savedInstanceState.getString("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.doctor_id");
    target.doctor_name = savedInstanceState.getString("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.doctor_name");
    // Bundle.getLong returns 0 when the key is absent, so a missing id comes back as 0.
    target.reservation_id = savedInstanceState.getLong("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.reservation_id");
    target.schedul_id = savedInstanceState.getLong("com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity$$Icicle.schedul_id");
  }
}
