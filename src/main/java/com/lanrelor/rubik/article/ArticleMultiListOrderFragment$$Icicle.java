/*
 * Saves and restores the fragment's id field in a Bundle under BASE_KEY plus "id", so a recreated
 * fragment asks for the same list.
 */
package com.lanrelor.rubik.article;

public final class ArticleMultiListOrderFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.article.ArticleMultiListOrderFragment$$Icicle.";

  private ArticleMultiListOrderFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.article.ArticleMultiListOrderFragment target, android.os.Bundle state) {
    state.putInt(BASE_KEY + "id", target.id);
  }

  /**
   * A null Bundle leaves id untouched; a missing key reads back as 0.
   */
  public static void restoreInstanceState(com.lanrelor.rubik.article.ArticleMultiListOrderFragment target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.id = state.getInt(BASE_KEY + "id");
  }

}
