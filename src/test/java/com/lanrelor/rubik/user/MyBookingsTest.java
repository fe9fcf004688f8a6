/*
 * Drives the booking history screen against the test API server, starting from a logged-in user
 * who has just made a booking through BookingTest.grab. The test first checks that the booking's
 * row shows the doctor and clinic time. Tapping the row must start the expert detail for a result,
 * carrying the reservation id and flag 1. Cancelling there and returning result 101 must make the
 * reloaded list show the cancelled state instead of the time.
 */
package com.lanrelor.rubik.user;

import static com.lanrelor.jkws.expertregister.BookingTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lanrelor.jkws.expertregister.BookingTest;
import com.lanrelor.jkws.expertregister.ExpertRegisterDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zj.health.patient.AppRun;

/** J17 My bookings. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

	@Test
	public void myBookingsOpenTheDetailWithFlag1AndReloadAfterItsCancel() {
		// Starting the server first points the app's API setting at it, so the login and booking
		// requests below reach it.
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		BookingTest.grab();
		// The server's first booking for the user is the one just made, and its id and clinic time
		// are what the screen must show.
		Map<String, Object> b = AppRun.server().bookings(AppRun.USER).get(0);
		UserRegisterHistoryActivity a = open(UserRegisterHistoryActivity.class, null);
		String row = a.getString(R.string.user_center_register_tip_1) + "Dr. Li Ming\n";
		assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains(row + b.get("clinic_time") + "\n"));
		ListView l = (ListView) a.findViewById(android.R.id.list);
		// The click goes to child and position 1 with id 1; the started intent is then read from
		// the shadow's record of activities started for a result.
		l.performItemClick(l.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(b.get("id"), detail.intent.getLongExtra("reservation_id", 0));
		assertEquals(1, detail.intent.getIntExtra("flag", 0));
		open(ExpertRegisterDetailActivity.class, detail.intent).findViewById(R.id.submit).performClick();
		AppRun.settle();
		// The detail is a separate activity, so the list only learns of the cancel when it is
		// handed a result. Result code 101 is given by hand, and the settle waits for the list's
		// reload request.
		shadowOf(a).receiveResult(detail.intent, 101, null);
		AppRun.settle();
		assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains(row + a.getString(R.string.user_center_register_state_1) + "\n"));
	}
}
