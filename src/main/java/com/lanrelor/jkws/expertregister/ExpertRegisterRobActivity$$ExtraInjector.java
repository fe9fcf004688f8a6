/*
 * Copies the required doctor_name and doctor_id extras from the given source into the activity's
 * String fields through Dart's finder. Each value is checked for null first, and a missing one
 * throws IllegalStateException naming its key, so a missing name stops injection before the id is
 * read.
 */
package com.lanrelor.jkws.expertregister;

import com.f2prateek.dart.Dart;

public class ExpertRegisterRobActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, ExpertRegisterRobActivity target, Object source)
  {
    Object temp;

    temp = finder.getExtra(source, "doctor_name");
    if (null == temp) {
      throw new IllegalStateException("Required extra with key 'doctor_name' for field 'doctor_name' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.doctor_name = ((String) temp);

    temp = finder.getExtra(source, "doctor_id");
    if (null == temp) {
      throw new IllegalStateException("Required extra with key 'doctor_id' for field 'doctor_id' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.doctor_id = ((String) temp);
  }
}
