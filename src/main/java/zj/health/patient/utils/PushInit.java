/*
 * Provides push helpers: a set-up that does nothing and a stable id for each device.
 */
package zj.health.patient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class PushInit {
	private PushInit() {
	}

	/**
	 * Push set-up: the push service used here needs none.
	 */
	public static void init(Context context) {
	}

	/**
	 * The device's id (ANDROID_ID), or a random id kept in preferences when the device has none.
	 * Every call gives the same value.
	 */
	public static String getRealDriver(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID is replaced only when it is absent. Once a UUID has been read from or stored
		// in the push preferences, that same UUID is returned on later calls.
		if (id == null) {
			SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
			id = prefs.getString("device", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is stored before it is returned.
				prefs.edit().putString("device", id).commit();
			}
		}
		return id;
	}
}
