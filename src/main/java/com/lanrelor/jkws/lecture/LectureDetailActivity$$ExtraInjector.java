/*
 * Copies the flag, isRegister, video and lecture_id extras from a source into a
 * LectureDetailActivity through a Dart finder. A field keeps its current value when its extra is
 * absent.
 */
package com.lanrelor.jkws.lecture;

import com.f2prateek.dart.Dart;

public class LectureDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, LectureDetailActivity target, Object source) {
    Object temp;
      temp = finder.getExtra(source, "flag");
    if (temp != null) {
      // The unboxing casts require flag and isRegister to be stored as Integer and lecture_id to
      // be stored as Long.
      target.flag = (int) (Integer) temp;
    }
      temp = finder.getExtra(source, "isRegister");
    if (temp != null) {
      target.isRegister = (int) (Integer) temp;
    }
      temp = finder.getExtra(source, "video");
    if (temp != null) {
      target.video = (java.lang.String) temp;
    }
      temp = finder.getExtra(source, "lecture_id");
    if (temp != null) {
      target.lecture_id = (long) (Long) temp;
    }
  }
}
