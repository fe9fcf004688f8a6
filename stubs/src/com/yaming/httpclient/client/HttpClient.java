// Stand-in for the maker's HTTP client library (com.yaming.httpclient), not served: only what the app calls,
// and pending() for the tests.
package com.yaming.httpclient.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Posts api calls to the base URL given by System property {@code rubik.api.url} (the one setting):
 * the exchange runs on a background thread, the caller's follow-up on the main thread.
 */
public class HttpClient {
	private static final AtomicInteger PENDING = new AtomicInteger();
	private final Context context;
	private String clientMobile;

	/** Receives an answer off the main thread and returns what then runs on the main thread. */
	public interface Reply {
		/** body is the answer text, or null with error set when the exchange failed. */
		Runnable answer(String body, IOException error);
	}

	public HttpClient(Context context) {
		this.context = context;
	}

	/** The package's versionName, or "1.0" when it has none. */
	public String getAppVersion() {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (name != null) {
				return name;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// falls back to "1.0"
		}
		return "1.0";
	}

	/** The device id, sent with every call as header X-Client. */
	public void setClientMobile(String clientMobile) {
		this.clientMobile = clientMobile;
	}

	private String getBaseUrl() {
		return System.getProperty("rubik.api.url");
	}

	/** Calls sent whose follow-up has not yet run on the main thread. */
	public static int pending() {
		return PENDING.get();
	}

	/**
	 * POSTs params (null values left out) to {base}api/{apiName}: form-encoded, or multipart/form-data
	 * with each file as part "file" when files is not null.
	 */
	public void post(final String apiName, final Map<String, Object> params, final List<File> files, final Reply reply) {
		PENDING.incrementAndGet();
		new Thread(() -> {
			String body = null;
			IOException error = null;
			try {
				body = exchange(apiName, params, files);
			} catch (IOException e) {
				error = e;
			}
			final Runnable then = reply.answer(body, error);
			new Handler(Looper.getMainLooper()).post(() -> {
				try {
					then.run();
				} finally {
					PENDING.decrementAndGet();
				}
			});
		}).start();
	}

	private String exchange(String apiName, Map<String, Object> params, List<File> files) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(getBaseUrl() + "api/" + apiName).openConnection();
		String boundary = "----part" + System.nanoTime();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", files == null ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + boundary);
		if (clientMobile != null) {
			c.setRequestProperty("X-Client", clientMobile);
		}
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			String value = String.valueOf(e.getValue());
			if (files == null) {
				s.append(s.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(value, "UTF-8"));
			} else {
				s.append(part(boundary, e.getKey(), null)).append(value).append("\r\n");
			}
		}
		OutputStream out = c.getOutputStream();
		out.write(s.toString().getBytes(UTF_8));
		if (files != null) {
			for (File f : files) {
				out.write(part(boundary, "file", f.getName()).getBytes(UTF_8));
				Files.copy(f.toPath(), out);
				out.write("\r\n".getBytes(UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
		}
		out.close();
		// An error status still carries the server's JSON answer.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				b.write(buf, 0, n);
			}
			in.close();
		}
		return new String(b.toByteArray(), UTF_8);
	}

	private static String part(String boundary, String name, String fileName) {
		return "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream")
				+ "\r\n\r\n";
	}
}
