/*
 * Copies the String extras doctor_id and doctor_name from source into the matching fields of an
 * ExpertDiagnoseDetailActivity. Either extra being absent throws IllegalStateException. doctor_id
 * is checked first, so when both are missing the error names doctor_id.
 */
package com.lanrelor.jkws.expertregister;

import com.f2prateek.dart.Dart;

public class ExpertDiagnoseDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ExpertDiagnoseDetailActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "doctor_id");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'doctor_id' for field 'doctor_id' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // A non-String value under this key fails the cast with ClassCastException.
    target.doctor_id = (java.lang.String) value;
    value = finder.getExtra(source, "doctor_name");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'doctor_name' for field 'doctor_name' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.doctor_name = (java.lang.String) value;
  }
}
