/*
 * Copies the "reservation_id" and "flag" intent extras into the add-phone screen's fields; a
 * missing extra leaves its field at zero.
 */
package com.lanrelor.jkws.expertregister;

import com.f2prateek.dart.Dart;

public class ExpertRegisterAddPhoneActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ExpertRegisterAddPhoneActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "reservation_id");
    if (value != null) {
      target.reservationId = (java.lang.Long) value;
    }

    value = finder.getExtra(source, "flag");
    if (value != null) {
      target.flag = (java.lang.Integer) value;
    }
  }
}
