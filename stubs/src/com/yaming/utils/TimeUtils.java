// Stand-in for the maker's utility library (com.yaming.utils), not served: only what the app calls.
package com.yaming.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	/** The date as yyyy-MM-dd. */
	public static String date2string(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}
}
