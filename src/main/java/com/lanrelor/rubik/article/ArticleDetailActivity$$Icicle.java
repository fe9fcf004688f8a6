/*
 * Saves and restores ArticleDetailActivity's article_id, class_id and flag in a Bundle, under keys
 * prefixed with this class's full name so they cannot collide with other entries. Restore ignores
 * a null bundle, and missing keys read back as 0 or null.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

public final class ArticleDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.article.ArticleDetailActivity$$Icicle.";

  private ArticleDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(ArticleDetailActivity target, Bundle state) {
    state.putLong(BASE_KEY + "article_id", target.article_id);
    state.putInt(BASE_KEY + "class_id", target.class_id);
    state.putString(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(ArticleDetailActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.article_id = state.getLong(BASE_KEY + "article_id");
    target.class_id = state.getInt(BASE_KEY + "class_id");
    target.flag = state.getString(BASE_KEY + "flag");
  }
}
