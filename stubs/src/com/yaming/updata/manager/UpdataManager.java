// Stand-in for the maker's update library (com.yaming.updata), not served: only what the app calls.
package com.yaming.updata.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.httpclient.client.HttpClient;

import java.util.Collections;
import java.util.Map;

/**
 * Asks the server (api app.version) for the current version and, when it is newer than the
 * installed one, offers the download link; a forced update leaves the app.
 */
public class UpdataManager {
	private final Activity activity;
	private ParseInfoListener parseInfoListener;
	private OnExitListener onExitListener;
	private String currentVersion;
	private String downloadUrl;
	private String message;
	private String updateStatus;

	/** Reads the raw answer (null on a network error) into the set* values; runs off the main thread. */
	public interface ParseInfoListener {
		void parse(UpdataManager manager, String info);
	}

	/** Called when the user must leave the app. */
	public interface OnExitListener {
		void exit();
	}

	private UpdataManager(Activity activity) {
		this.activity = activity;
	}

	/** A manager that prompts in this activity. */
	public static UpdataManager getInstance(Activity activity) {
		return new UpdataManager(activity);
	}

	private HttpClient client() {
		return ((AbsHttpContext) activity.getApplication()).getHttpClient();
	}

	public String getAppVersionName() {
		return client().getAppVersion();
	}

	public void setParseInfoListener(ParseInfoListener parseInfoListener) {
		this.parseInfoListener = parseInfoListener;
	}

	public void setOnExitListener(OnExitListener onExitListener) {
		this.onExitListener = onExitListener;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** "1" is a forced update. */
	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}

	/** Checks for an update; the prompt is the same whether or not isShow is set. */
	public void request(boolean isShow) {
		Map<String, Object> params = Collections.<String, Object>singletonMap("version", getAppVersionName());
		client().post("app.version", params, null, (body, error) -> {
			parseInfoListener.parse(this, body);
			return this::prompt;
		});
	}

	private void prompt() {
		if (!newer(currentVersion, getAppVersionName())) {
			return;
		}
		final boolean forced = "1".equals(updateStatus);
		DialogInterface.OnClickListener update = (dialog, which) -> {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
			if (forced) {
				onExitListener.exit();
			}
		};
		DialogInterface.OnClickListener exit = (dialog, which) -> onExitListener.exit();
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(!forced)
				.setPositiveButton("update", update)
				.setNegativeButton(forced ? "exit" : "later", forced ? exit : null).show();
	}

	/** Whether dotted version a is above b, number by number (a missing number counts as 0). */
	private static boolean newer(String a, String b) {
		if (a == null) {
			return false;
		}
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(x, i) - number(y, i);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	private static int number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
