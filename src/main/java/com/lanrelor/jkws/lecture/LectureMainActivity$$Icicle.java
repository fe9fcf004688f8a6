/*
 * Copies the activity's id, lecture_id and flag fields into a Bundle and reads them back. Every
 * key starts with this class's fully qualified name plus a dot, so these entries cannot clash with
 * other keys in the same Bundle.
 */
package com.lanrelor.jkws.lecture;

import android.os.Bundle;

public final class LectureMainActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.jkws.lecture.LectureMainActivity$$Icicle.";

  private LectureMainActivity$$Icicle() { }

  public static void saveInstanceState(LectureMainActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putLong(BASE_KEY + "lecture_id", target.lecture_id);
    outState.putString(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(LectureMainActivity target, Bundle savedInstanceState) {
    // A null Bundle means there is no saved state, so the fields keep their declared defaults.
    if (savedInstanceState == null) {
      return;
    }
    target.id = savedInstanceState.getLong(BASE_KEY + "id");
    target.lecture_id = savedInstanceState.getLong(BASE_KEY + "lecture_id");
    target.flag = savedInstanceState.getString(BASE_KEY + "flag");
  }
}
