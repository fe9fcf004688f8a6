// Stand-in for the statistics SDK (com.tencent.stat), not served: its configuration; nothing is collected, so nothing to configure.
package com.tencent.stat;

public class StatConfig {
	/**
	 * Ignored in this stub, while the real SDK turns on its debug logging.
	 */
	public static void setDebugEnable(boolean enable) {
	}
}
