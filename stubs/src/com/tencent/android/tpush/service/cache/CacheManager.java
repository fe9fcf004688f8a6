// Stand-in for the push SDK (com.tencent.android.tpush), not served: its cache of the current registration.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

import com.tencent.android.tpush.XGPushRegisterResult;

public class CacheManager {
	/** Set by XGPushManager.registerPush, cleared by unregisterPush. */
	public static XGPushRegisterResult registerInfo;

	public static XGPushRegisterResult getRegisterInfo(Context context) {
		return registerInfo;
	}
}
