/*
 * Writes class_name, class_id and flag of a LectureHistoryListActivity into a Bundle under keys
 * prefixed with BASE_KEY, and reads them back.
 */
package com.lanrelor.jkws.lecture;

import android.os.Bundle;

public final class LectureHistoryListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.jkws.lecture.LectureHistoryListActivity$$Icicle.";

  private LectureHistoryListActivity$$Icicle() { }

  public static void saveInstanceState(LectureHistoryListActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putInt(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(LectureHistoryListActivity target, Bundle savedInstanceState) {
    // A null Bundle leaves all three fields as they are. Missing keys in a non-null Bundle read
    // back as null, 0L and 0.
    if (savedInstanceState == null) {
      return;
    }
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.flag = savedInstanceState.getInt(BASE_KEY + "flag");
  }
}
