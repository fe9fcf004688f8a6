package zj.health.patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yaming.httpclient.client.HttpClient;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** Test support: the stand-in server, and running the main looper until the app's requests are answered. */
public final class AppRun {

	private static ApiServer server;

	private AppRun() {
	}

	/** Starts the stand-in API server once; it sets the app's one setting (rubik.api.url) to its address. */
	public static ApiServer server() {
		if (server == null) {
			server = ApiServer.start();
		}
		return server;
	}

	/** Runs the main looper until no request is in flight, then lets delayed work due within the given time run. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (HttpClient.pending() > 0 && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void settle() {
		settle(0);
	}

	/** The text of every shown TextView (buttons included) below the view, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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
