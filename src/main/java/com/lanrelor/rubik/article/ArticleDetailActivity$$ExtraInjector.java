package com.lanrelor.rubik.article;

import com.f2prateek.dart.Dart;

/**
 * Copies intent extras into the activity. A missing extra leaves the field unchanged.
 */
public class ArticleDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ArticleDetailActivity target, Object source) {
    Object view;

    view = finder.getExtra(source, "article_id");
    if (view != null) {
      // An extra of the wrong type throws ClassCastException here.
      target.article_id = (Long) view;
    }
    view = finder.getExtra(source, "class_id");
    if (view != null) {
      target.class_id = (Integer) view;
    }
  }
}
