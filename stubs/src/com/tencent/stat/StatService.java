// Stand-in for the statistics SDK (com.tencent.stat), not served: the statistics session; nothing is collected.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void onStop(Context context) {
	}
}
