/*
 * Copies WebClientActivity's type, url and name into a Bundle and back.
 */
package zj.health.patient.activitys;

/**
 * Keeps type, url and name, so a rebuilt screen shows the page it was opened on.
 */
public final class WebClientActivity$$Icicle {
  /**
   * The prefix keeps these keys apart from other entries in the same Bundle.
   */
  private static final java.lang.String BASE_KEY = "zj.health.patient.activitys.WebClientActivity$$Icicle.";

  private WebClientActivity$$Icicle() {
  }

  public static void saveInstanceState(zj.health.patient.activitys.WebClientActivity target, android.os.Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
    state.putString(BASE_KEY + "url", target.url);
    state.putString(BASE_KEY + "name", target.name);
  }

  public static void restoreInstanceState(zj.health.patient.activitys.WebClientActivity target, android.os.Bundle state) {
    // On a first launch there is no state, so the fields keep the values they already have.
    if (state == null) {
      return;
    }
    // A Bundle without the key gives 0 for type and null for url and name.
    target.type = state.getInt(BASE_KEY + "type");
    target.url = state.getString(BASE_KEY + "url");
    target.name = state.getString(BASE_KEY + "name");
  }
}
