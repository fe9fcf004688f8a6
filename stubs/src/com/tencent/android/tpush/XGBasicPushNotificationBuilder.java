// Stand-in for the push SDK (com.tencent.android.tpush), not served: the notification style; this stand-in shows no notifications of its own, so the settings are not kept.
package com.tencent.android.tpush;

import android.net.Uri;

public class XGBasicPushNotificationBuilder {
	public XGBasicPushNotificationBuilder setIcon(int resId) {
		return this;
	}

	public XGBasicPushNotificationBuilder setSound(Uri sound) {
		return this;
	}

	public XGBasicPushNotificationBuilder setDefaults(int defaults) {
		return this;
	}

	public XGBasicPushNotificationBuilder setTitle(String title) {
		return this;
	}
}
