/*
 * Saves ExpertDiagnoseDetailActivity's doctor_id and doctor_name into a Bundle under keys prefixed
 * with BASE_KEY, and restores them from it.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;

public final class ExpertDiagnoseDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.jkws.expertregister.ExpertDiagnoseDetailActivity$$Icicle.";

  private ExpertDiagnoseDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(ExpertDiagnoseDetailActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "doctor_id", target.doctor_id);
    outState.putString(BASE_KEY + "doctor_name", target.doctor_name);
  }

  public static void restoreInstanceState(ExpertDiagnoseDetailActivity target, Bundle savedInstanceState) {
    // With no saved bundle nothing is overwritten, so injected extras survive. Missing keys
    // restore as null.
    if (savedInstanceState == null) {
      return;
    }
    target.doctor_id = savedInstanceState.getString(BASE_KEY + "doctor_id");
    target.doctor_name = savedInstanceState.getString(BASE_KEY + "doctor_name");
  }
}
