/*
 * Saves the fragment's id as an int under BASE_KEY plus "id" and reads it back; a null Bundle
 * leaves the field as it was.
 */
package com.lanrelor.rubik.article;

public final class MedicineListFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.article.MedicineListFragment$$Icicle.";

  private MedicineListFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.article.MedicineListFragment target, android.os.Bundle state) {
    state.putInt(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.article.MedicineListFragment target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.id = state.getInt(BASE_KEY + "id");
  }

}
