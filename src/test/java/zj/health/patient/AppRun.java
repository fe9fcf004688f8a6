/*
 * Gives the tests a shared test API server, a user known to it, and a way to run the main looper
 * until the app's HTTP requests are answered. server() starts the server once and points the app's
 * API setting at it. settle() alternates looper runs with short real sleeps while HttpClient
 * reports pending requests, then advances the looper clock. logIn() and texts() let tests act
 * through, and read from, real screens.
 */
package zj.health.patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.R;

import com.yaming.httpclient.client.HttpClient;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import stubserver.ApiServer;

/** Test support: the stand-in server, and running the main looper until the app's requests are answered. */
public final class AppRun {

	/** The user that the stand-in server's seed holds. */
	public static final String USER = "13800138000";
	/**
	 * The password the seeded user logs in with.
	 */
	public static final String PASS = "123456";

	/**
	 * Started lazily on the first server() call and shared by every later caller.
	 */
	private static ApiServer server;

	private AppRun() {
	}

	/** Starts the stand-in API server once; points the app's one setting (rubik.api.url), the JVM's, at this sandbox's. */
	public static ApiServer server() {
		if (server == null) {
			server = ApiServer.start();
		}
		// Set on every call, not only on start, so any call points the app at this server again.
		System.setProperty("rubik.api.url", server.baseUrl());
		return server;
	}

	/** Runs the main looper until no request is in flight, then lets delayed work due within the given time run. */
	public static void settle(long millis) {
		// A cap of 20 seconds of real time, so a request that is never answered cannot hang a
		// test.
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep lets request threads answer while the main looper is idle.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (HttpClient.pending() > 0 && System.currentTimeMillis() < end);
		// Advancing the looper clock runs delayed posts due within millis, and the last idle runs
		// anything they post.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void settle() {
		settle(0);
	}

	/** Logs in through the app's login screen, as a user does. */
	public static LoginActivity logIn(String name, String pass) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_pass)).setText(pass);
		// The submit result is settled before the screen is returned, so callers can check
		// isFinishing at once.
		login.findViewById(R.id.submit).performClick();
		settle();
		return login;
	}

	/** The text of every shown TextView (buttons included) below the view, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view and everything below it are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add no line; EditTexts and Buttons are TextViews, so their text is
		// included.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
