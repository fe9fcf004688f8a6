/*
 * Formats dates as year-month-day text.
 */
package zj.health.patient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
	private DateUtils() {
	}

	/**
	 * The date as yyyy-MM-dd.
	 */
	public static String yearMonthDay(Date date) {
		// Locale.US keeps ASCII digits whatever the device locale is, and a new formatter on each
		// call means none is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}
}
