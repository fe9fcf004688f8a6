/*
 * Saves four NoticeDetailActivity fields into a Bundle and restores them from it. Each is stored
 * under BASE_KEY plus the field name, which keeps these keys apart from other entries in the same
 * Bundle. Restoring from a null Bundle returns at once, so the fields keep their initial values,
 * such as flag "0".
 */
package com.lanrelor.jkws.notice;

import android.os.Bundle;

// Generated code. Do not modify!
public final class NoticeDetailActivity$$Icicle {
  private NoticeDetailActivity$$Icicle() {
  }

  private static final java.lang.String BASE_KEY = "com.lanrelor.jkws.notice.NoticeDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.jkws.notice.NoticeDetailActivity target, android.os.Bundle state) {
    state.putString(BASE_KEY + "img_url", target.img_url);
    state.putString(BASE_KEY + "flag", target.flag);
    state.putLong(BASE_KEY + "class_id", target.class_id);
    state.putLong(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(com.lanrelor.jkws.notice.NoticeDetailActivity target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    // If the Bundle is non-null but lacks a key, getString returns null and getLong returns 0, and
    // these replace the current field values.
    target.img_url = state.getString(BASE_KEY + "img_url");
    target.flag = state.getString(BASE_KEY + "flag");
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.id = state.getLong(BASE_KEY + "id");
  }
}
