/*
 * Saves the activity's model as a Parcelable under BASE_KEY plus "model" and restores it, so the
 * screen can rebuild without its starting intent; a null Bundle changes nothing.
 */
package com.lanrelor.rubik.article;

public final class MedinineNewsDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.article.MedinineNewsDetailActivity$$Icicle.";

  private MedinineNewsDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.article.MedinineNewsDetailActivity target, android.os.Bundle state) {
    state.putParcelable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.article.MedinineNewsDetailActivity target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.model = state.getParcelable(BASE_KEY + "model");
  }

}
