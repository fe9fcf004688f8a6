/*
 * Copies the flag extra from a source into a LectureHistoryListActivity through a Dart finder.
 * flag keeps its value when the extra is absent, and the stored value must be an Integer.
 */
package com.lanrelor.jkws.lecture;

import com.f2prateek.dart.Dart;

public class LectureHistoryListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, LectureHistoryListActivity target, Object source) {
    Object temp;
      temp = finder.getExtra(source, "flag");
    if (temp != null) {
      target.flag = (int) (Integer) temp;
    }
  }
}
