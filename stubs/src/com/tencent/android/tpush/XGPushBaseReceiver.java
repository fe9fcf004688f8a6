// Stand-in for the push SDK (com.tencent.android.tpush), not served: the receiver of its results and messages.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final int SUCCESS = 0;

	/** A message arrives as a broadcast with the extras "title", "content" and "custom_content". */
	@Override
	public void onReceive(Context context, Intent intent) {
		// This stub treats every broadcast as a text message, while the real receiver dispatches
		// by action to the registration, tag and notification callbacks too.
		onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"), intent.getStringExtra("content"),
				intent.getStringExtra("custom_content")));
	}

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
