// Stand-in for the push SDK (com.tencent.android.tpush), not served: its configuration; nothing to configure here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	/**
	 * Ignored in this stub, while the real SDK turns on its debug logging.
	 */
	public static void enableDebug(Context context, boolean debug) {
	}
}
