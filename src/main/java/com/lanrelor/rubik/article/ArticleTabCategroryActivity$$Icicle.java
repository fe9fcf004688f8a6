/*
 * Stores is_week and flag as ints in a Bundle, each under BASE_KEY plus the field name, so the
 * activity keeps its ordering and category set.
 */
package com.lanrelor.rubik.article;

public final class ArticleTabCategroryActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.article.ArticleTabCategroryActivity$$Icicle.";

  private ArticleTabCategroryActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.article.ArticleTabCategroryActivity target, android.os.Bundle state) {
    state.putInt(BASE_KEY + "is_week", target.is_week);
    state.putInt(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.article.ArticleTabCategroryActivity target, android.os.Bundle state) {
    // A null Bundle leaves is_week at its initial 1 and flag unchanged.
    if (state == null) {
      return;
    }
    target.is_week = state.getInt(BASE_KEY + "is_week");
    target.flag = state.getInt(BASE_KEY + "flag");
  }
}
