// Stand-in for the push SDK (com.tencent.android.tpush), not served: its "Pro" switch; nothing to switch here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPro {
	public static void enableXGPro(Context context, boolean enable) {
	}
}
