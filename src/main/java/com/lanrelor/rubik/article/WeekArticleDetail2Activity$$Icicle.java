/*
 * Saves the activity's model as a Parcelable under BASE_KEY plus "model" and reads it back, so a
 * recreated screen requests the same article; a null Bundle changes nothing.
 */
package com.lanrelor.rubik.article;

public final class WeekArticleDetail2Activity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.article.WeekArticleDetail2Activity$$Icicle.";

  private WeekArticleDetail2Activity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.article.WeekArticleDetail2Activity target, android.os.Bundle state) {
    state.putParcelable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.article.WeekArticleDetail2Activity target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.model = state.getParcelable(BASE_KEY + "model");
  }

}
