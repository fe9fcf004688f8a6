/*
 * Copies the activity's article_id, hide_collect_flag and flag into a Bundle and reads them back
 * into the same fields. Each key is the class's full name followed by the field name. Restoring
 * with a null bundle returns early and leaves the fields as they were.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

public final class WeekArticleDetailActivity$$Icicle {
  /**
   * The prefix keeps these keys apart from other entries stored in the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.article.WeekArticleDetailActivity$$Icicle.";

  private WeekArticleDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(WeekArticleDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "article_id", target.article_id);
    outState.putInt(BASE_KEY + "hide_collect_flag", target.hide_collect_flag);
    outState.putString(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(WeekArticleDetailActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.article_id = savedInstanceState.getLong(BASE_KEY + "article_id");
    target.hide_collect_flag = savedInstanceState.getInt(BASE_KEY + "hide_collect_flag");
    target.flag = savedInstanceState.getString(BASE_KEY + "flag");
  }
}
