/*
 * Writes six LectureDetailActivity fields into a Bundle and reads them back. Each key is BASE_KEY
 * followed by the field name, so every key carries this class's full name as a prefix.
 */
package com.lanrelor.jkws.lecture;

import android.os.Bundle;

public final class LectureDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.jkws.lecture.LectureDetailActivity$$Icicle.";

  private LectureDetailActivity$$Icicle() { }

  public static void saveInstanceState(LectureDetailActivity target, Bundle outState) {
    outState.putBoolean(BASE_KEY + "islandport", target.islandport);
    outState.putInt(BASE_KEY + "flag", target.flag);
    outState.putInt(BASE_KEY + "isRegister", target.isRegister);
    outState.putString(BASE_KEY + "video", target.video);
    outState.putLong(BASE_KEY + "lecture_id", target.lecture_id);
    outState.putLong(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(LectureDetailActivity target, Bundle savedInstanceState) {
    // A null Bundle, as Android passes on a first creation, leaves every field at its current
    // value.
    if (savedInstanceState == null) {
      return;
    }
    // Keys missing from a non-null Bundle read back as false, 0, 0, null, 0L and 0L.
    target.islandport = savedInstanceState.getBoolean(BASE_KEY + "islandport");
    target.flag = savedInstanceState.getInt(BASE_KEY + "flag");
    target.isRegister = savedInstanceState.getInt(BASE_KEY + "isRegister");
    target.video = savedInstanceState.getString(BASE_KEY + "video");
    target.lecture_id = savedInstanceState.getLong(BASE_KEY + "lecture_id");
    target.id = savedInstanceState.getLong(BASE_KEY + "id");
  }
}
