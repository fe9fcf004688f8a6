// Stand-in for the push SDK (com.tencent.android.tpush), not served: registration; messages arrive as broadcasts to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;

import com.tencent.android.tpush.service.cache.CacheManager;

import java.util.UUID;

public class XGPushManager {

	/** Registers the account: the callback gets a token made from the account (flag 0). */
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		// The token is made locally and at once, while the real SDK gets it from its push server.
		String token = UUID.nameUUIDFromBytes(String.valueOf(account).getBytes()).toString();
		CacheManager.registerInfo = new XGPushRegisterResult(token);
		callback.onSuccess(token, 0);
	}

	public static void unregisterPush(Context context) {
		CacheManager.registerInfo = null;
	}

	/** No effect: this stand-in shows no notifications of its own. */
	public static void setPushNotificationBuilder(Context context, int id, XGBasicPushNotificationBuilder builder) {
	}
}
