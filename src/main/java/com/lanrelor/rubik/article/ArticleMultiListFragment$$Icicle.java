/*
 * Saves and restores the fragment's type and id in a Bundle, under keys prefixed with this class's
 * full name. Restore skips a null bundle, and missing keys read as 0.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

public final class ArticleMultiListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.article.ArticleMultiListFragment$$Icicle.";

  private ArticleMultiListFragment$$Icicle() {
  }

  public static void saveInstanceState(ArticleMultiListFragment target, Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
    state.putInt(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(ArticleMultiListFragment target, Bundle state) {
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.id = state.getInt(BASE_KEY + "id");
  }
}
