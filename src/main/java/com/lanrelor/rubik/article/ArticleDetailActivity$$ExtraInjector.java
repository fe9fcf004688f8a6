/*
 * Copies the "article_id" (Long) and "class_id" (Integer) extras from source into an
 * ArticleDetailActivity; an absent extra leaves its field unchanged.
 */
package com.lanrelor.rubik.article;

import com.f2prateek.dart.Dart;

public class ArticleDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ArticleDetailActivity target, Object source) {
    Object object;

    object = finder.getExtra(source, "article_id");
    if (object != null) {
      target.article_id = (Long) object;
    }
    object = finder.getExtra(source, "class_id");
    if (object != null) {
      target.class_id = (Integer) object;
    }
  }
}
