/*
 * Copies the "img_url" and "class_id" intent extras into the matching NoticeDetailActivity fields.
 * When an extra is absent, its field keeps its current value.
 */
package com.lanrelor.jkws.notice;

import com.f2prateek.dart.Dart;

// Generated code. Do not modify!
public class NoticeDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanrelor.jkws.notice.NoticeDetailActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "img_url");
    if (object != null) {
      target.img_url = (java.lang.String) object;
    }
    object = finder.getExtra(source, "class_id");
    if (object != null) {
      // The extra is cast to Long and unboxed into the long field. A class_id stored under another
      // type, such as Integer, throws ClassCastException.
      target.class_id = (java.lang.Long) object;
    }
  }
}
