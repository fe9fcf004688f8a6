/*
 * Robolectric tests of the booking list, the number-grabbing screen, the add-phone screen and the
 * booking detail, run against the server object from AppRun with a signed-in user. open and tap
 * build activities, then let pending work settle before the asserts. grab is tap with a free cell,
 * returning the intent of the next screen. The tests that use grab then check the server's
 * bookings and free numbers after each step, and read the booking at index 0 as the one just made.
 */
package com.lanrelor.jkws.expertregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.jkws.expertregister.model.ListItemRegisterModel;
import com.lanrelor.rubik.AppContext;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import zj.health.patient.AppRun;

/** J24 booking list, J25 grab a number, J26 booking detail; the rules of badges, taken numbers and cancel. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * Runs before every test. The server returned by AppRun.server() is the one the tests later
	 * query through bookings and isFree.
	 */
	@Before
	public void logIn() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
	}

	public static <T extends Activity> T open(Class<T> c, Intent intent) {
		// setup takes the activity through create, start and resume, so its views and first loads
		// exist before settle.
		T a = Robolectric.buildActivity(c, intent).setup().get();
		AppRun.settle();
		return a;
	}

	static String texts(Activity a) {
		return AppRun.texts(a.getWindow().getDecorView());
	}

	static ListView doctors(AirDeptListActivity a) {
		// The sticky-header view wraps a plain ListView, and the tests work on that inner list. It
		// has one header row, so data rows start at position 1.
		return ((StickyListHeadersListView) a.findViewById(R.id.list_view)).getWrappedList();
	}

	/** Opens Dr. Li Ming's numbers (as a row of the booking list does), taps the first free or taken one, leaves. */
	static ExpertRegisterRobActivity tap(boolean free) {
		Intent i = new Intent().putExtra("doctor_name", "Dr. Li Ming").putExtra("doctor_id", "1001");
		ActivityController<ExpertRegisterRobActivity> ac = Robolectric.buildActivity(ExpertRegisterRobActivity.class, i).setup();
		ExpertRegisterRobActivity rob = ac.get();
		AppRun.settle();
		ListView rows = (ListView) rob.findViewById(android.R.id.list);
		// Only rows currently laid out as children are scanned, and of those only GridViews. A
		// cell counts as free when the grid's adapter reports it enabled.
		for (int r = 0; r < rows.getChildCount(); r++) {
			GridView g = rows.getChildAt(r) instanceof GridView ? (GridView) rows.getChildAt(r) : null;
			for (int c = 0; g != null && c < g.getChildCount(); c++) {
				if (g.getAdapter().isEnabled(c) == free) {
					g.performItemClick(g.getChildAt(c), c, c);
					AppRun.settle();
					// The activity is paused after the click and returned, so the caller can
					// inspect its started intent, toasts and text.
					ac.pause();
					return rob;
				}
			}
		}
		// This is reached when no laid-out cell matches, so a fixture without such a number fails
		// here.
		throw new AssertionError("no such number");
	}

	/** Grabs a free number: the intent of the add-phone screen it opens. */
	public static Intent grab() {
		// By the time this returns, the server already holds a booking for the grabbed number,
		// which the later tests read from bookings(USER).
		return shadowOf(tap(true)).getNextStartedActivity();
	}

	@Test
	public void bookingListShowsBothSectionsAndItsRowsOpenTheirScreens() {
		ActivityController<AirDeptListActivity> ac = Robolectric.buildActivity(AirDeptListActivity.class).setup();
		AirDeptListActivity a = ac.get();
		AppRun.settle();
		// While resumed, the list is registered as AppContext's message listener; pausing it at
		// the end must clear that registration.
		assertSame(a, AppContext.appContext().getMessageLife());
		String t = texts(a);
		assertTrue(t, t.contains(a.getString(R.string.expert_register_title)) && t.contains("Dr. Li Ming\nChief physician, cardiology"));
		ListView l = doctors(a);
		// Child 0 is the header, which opens the full expert list. Positions 1 and 5 are rows
		// leading to the number screen and to a detail screen.
		l.getChildAt(0).performClick();
		assertEquals(ExpertListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		l.performItemClick(null, 1, 1);
		Intent rob = shadowOf(a).getNextStartedActivity();
		assertEquals(ExpertRegisterRobActivity.class.getName(), rob.getComponent().getClassName());
		assertEquals("1001", rob.getStringExtra("doctor_id"));
		l.performItemClick(null, 5, 5);
		Intent clinic = shadowOf(a).getNextStartedActivity();
		assertEquals(ExpertDiagnoseDetailActivity.class.getName(), clinic.getComponent().getClassName());
		assertEquals("Dr. Zhao Lei", clinic.getStringExtra("doctor_name"));
		// A 03 push for the shown list (id 0) reloads it in place.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lanrelor.push.action.MESSAGE_RECVIER")
				.putExtra("push_message", "{\"msg_type\":\"03\",\"target_id\":0,\"alert\":\"Numbers open\"}"));
		AppRun.settle();
		// There is still one header after the reload, so reloading in place does not add a second
		// header.
		assertEquals(1, l.getHeaderViewsCount());
		ac.pause();
		assertNull(AppContext.appContext().getMessageLife());
	}

	@Test
	public void statusBadgesAndOnlyOpenDoctorsEnabled() {
		ListView l = doctors(open(AirDeptListActivity.class, null));
		// badge[i] and enabled[i] describe the data row at adapter position i + 1, just past the
		// header; the last two rows share one badge.
		int[] badge = {R.drawable.bg_expert_register_rob, R.drawable.bg_expert_register_robover, R.drawable.bg_expert_register_begin,
				R.drawable.bg_expert_register_over, R.drawable.bg_expert_register_look, R.drawable.bg_expert_register_look};
		// Only the rows with the second and fourth badges are disabled.
		boolean[] enabled = {true, false, true, false, true, true};
		for (int i = 0; i < 6; i++) {
			ImageView type = (ImageView) l.getAdapter().getView(i + 1, null, l).findViewById(R.id.expert_type);
			assertEquals(badge[i], shadowOf(type.getDrawable()).getCreatedFromResId());
			assertEquals(enabled[i], l.getAdapter().isEnabled(i + 1));
		}
	}

	/** A grid row is as tall as its first cell: a taken number's status fits; a title on two lines fits its row. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void takenStatusLinesAndTwoLineTitlesAreShownWhole() {
		// Under NATIVE graphics, layout measures real text, so a cell or title taller than its row
		// shows up in the bottom checks below.
		ExpertRegisterRobActivity rob = open(ExpertRegisterRobActivity.class,
				new Intent().putExtra("doctor_name", "Dr. Li Ming").putExtra("doctor_id", "1001"));
		ListView rows = (ListView) rob.findViewById(android.R.id.list);
		// Four numbers, two a row.
		assertEquals(2, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
		for (int r = 0; r < rows.getChildCount(); r++) {
			GridView g = rows.getChildAt(r) instanceof GridView ? (GridView) rows.getChildAt(r) : null;
			for (int c = 0; g != null && c < g.getChildCount(); c++) {
				// Each cell must end inside the grid's padded height, and the number it shows must
				// equal its model's client_no.
				assertTrue(g.getChildAt(c).getBottom() <= g.getHeight() - g.getPaddingBottom());
				assertEquals(((TextView) g.getChildAt(c).findViewById(R.id.rob_register_num)).getText().toString(),
						((ListItemRegisterModel) g.getItemAtPosition(c)).client_no);
			}
		}
		for (ListView l : new ListView[] {doctors(open(AirDeptListActivity.class, null)),
				(ListView) open(ExpertListActivity.class, null).findViewById(android.R.id.list)}) {
			for (int i = 0; i < l.getChildCount(); i++) {
				View title = l.getChildAt(i).findViewById(R.id.doctor_position);
				// Rows without a title view, such as the header, are skipped.
				assertTrue(title == null || title.getBottom() <= ((View) title.getParent()).getHeight());
			}
		}
	}

	@Test
	public void grabNumberAddPhoneThenSnowMoneyAndBookingDetail() {
		Intent i = grab();
		// Grabbing shows a toast that names the number.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Number "));
		ExpertRegisterAddPhoneActivity a = open(ExpertRegisterAddPhoneActivity.class, i);
		EditText phone = (EditText) a.findViewById(R.id.phone);
		// Submitting with an empty phone, and then with a five-digit one, is refused with two
		// different toasts; only the eleven-digit number goes through.
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.expert_register_rob_tip_3), ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
		phone.setText("13912345678");
		a.findViewById(R.id.submit).performClick();
		// After submit, the booking carries the phone, and the screen stays open with submit
		// disabled and a dialog showing tip 7. Only after the further settle does it open the
		// detail for a result, finish, and set result code 101.
		AppRun.settle(2100);
		Map<String, Object> booking = AppRun.server().bookings(AppRun.USER).get(0);
		assertEquals("13912345678", booking.get("phone"));
		assertFalse(a.isFinishing() || a.findViewById(R.id.submit).isClickable());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.expert_register_rob_tip_7)));
		AppRun.settle(2500);
		Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
		assertTrue(a.isFinishing());
		assertEquals(101, shadowOf(a).getResultCode());
		ExpertRegisterDetailActivity d = open(ExpertRegisterDetailActivity.class, detail);
		// The detail shows the clinic number directly before the back-home button text.
		assertTrue(texts(d).contains("Building 2, room 203\n") && texts(d).contains("\n" + booking.get("clinic_no") + "\n" + d.getString(R.string.back_home)));
		d.findViewById(R.id.submit).performClick();
		Intent home = shadowOf(d).getNextStartedActivity();
		assertEquals("zj.health.patient.activitys.HomeActivity", home.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP and SINGLE_TOP, with no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
	}

	@Test
	public void takenNumberDoesNothingAndLeavingWithoutPhoneFreesIt() {
		Intent i = grab();
		// The grabbed number is taken on the server right after grab, before any phone is entered.
		String no = (String) AppRun.server().bookings(AppRun.USER).get(0).get("schedul_id");
		assertFalse(AppRun.server().isFree(no));
		int bookings = AppRun.server().bookings(AppRun.USER).size();
		// Tapping a taken number shows its status text, opens nothing and books nothing.
		ExpertRegisterRobActivity rob = tap(false);
		assertTrue(texts(rob).contains(rob.getString(R.string.expert_register_rob_status_1)));
		assertNull(shadowOf(rob).getNextStartedActivity());
		assertEquals(bookings, AppRun.server().bookings(AppRun.USER).size());
		ExpertRegisterAddPhoneActivity a = open(ExpertRegisterAddPhoneActivity.class, i);
		// Leaving through the header's back button asks for confirmation. Confirming finishes with
		// 101 and frees the number, even though no phone was given.
		a.findViewById(R.id.header_left_small).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertTrue(a.isFinishing());
		assertEquals(101, shadowOf(a).getResultCode());
		assertTrue(AppRun.server().isFree(no));
	}

	@Test
	public void bookingDetailCancelsAndCancelledOneCannotBeCancelledAgain() {
		// The reservation_id comes from the grab intent, or 0 if it is absent. Together with flag
		// 1 it opens the detail in a form that offers cancelling.
		long id = grab().getLongExtra("reservation_id", 0);
		Intent i = new Intent().putExtra("reservation_id", id).putExtra("flag", 1);
		ExpertRegisterDetailActivity d = open(ExpertRegisterDetailActivity.class, i);
		assertTrue(texts(d), texts(d).contains("Dr. Li Ming\n") && texts(d).contains(d.getString(R.string.expert_register_cancel)));
		d.findViewById(R.id.submit).performClick();
		AppRun.settle();
		// After cancelling, the booking's is_revocation is '0' and its number is free again. The
		// screen stays open with submit disabled, shows detail 5 and sets result code 101.
		Map<String, Object> booking = AppRun.server().bookings(AppRun.USER).get(0);
		assertEquals("0", booking.get("is_revocation"));
		assertTrue(AppRun.server().isFree((String) booking.get("schedul_id")));
		assertFalse(d.isFinishing() || d.findViewById(R.id.submit).isClickable());
		assertTrue(texts(d).contains(d.getString(R.string.expert_register_detail_5)));
		assertEquals(101, shadowOf(d).getResultCode());
		// A fresh detail screen for the cancelled booking starts with submit unclickable, so that
		// state comes from the server rather than from the earlier screen.
		assertFalse(open(ExpertRegisterDetailActivity.class, i).findViewById(R.id.submit).isClickable());
	}
}
