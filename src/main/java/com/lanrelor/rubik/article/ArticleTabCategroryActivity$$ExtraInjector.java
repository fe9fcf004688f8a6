/*
 * Copies the optional "flag" intent extra into the activity's flag field; when the extra is
 * absent, flag keeps its current value.
 */
package com.lanrelor.rubik.article;

import com.f2prateek.dart.Dart;

public class ArticleTabCategroryActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanrelor.rubik.article.ArticleTabCategroryActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "flag");
    if (object != null) {
      target.flag = (java.lang.Integer) object;
    }
  }
}
