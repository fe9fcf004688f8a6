/*
 * Robolectric tests for the clinic detail, expert list and expert menu screens. Each test first
 * calls AppRun.server() and, where the screen needs a user, AppRun.logIn. It then opens a screen
 * with BookingTest.open and checks either the lines that BookingTest.texts reads from it or the
 * Intent the screen starts.
 */
package com.lanrelor.jkws.expertregister;

import static com.lanrelor.jkws.expertregister.BookingTest.open;
import static com.lanrelor.jkws.expertregister.BookingTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.resource.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.AppRun;

/** J27 clinic detail, J28 expert database, J29 expert menu. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTest {

	@Test
	public void clinicDetailShowsTheDoctorsClinic() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		// The clinic detail gets its doctor only from these two extras, so the expected name below
		// must match doctor_name.
		Intent i = new Intent().putExtra("doctor_name", "Dr. Zhao Lei").putExtra("doctor_id", "1005");
		String t = texts(open(ExpertDiagnoseDetailActivity.class, i));
		// Each expected piece ends in a newline, so a piece cannot match a longer line that merely
		// begins with the same words.
		for (String s : new String[] {"Dr. Zhao Lei\nChief physician, neurology\n", "Friday afternoon\n", "2025-06-06 14:00\n", "Building 1, room 402\n"}) {
			// Passing t as the message shows the whole screen text whenever a piece is missing.
			assertTrue(t, t.contains(s));
		}
	}

	@Test
	public void expertDatabaseFiltersByNameAndOpensTheExpert() throws InterruptedException {
		AppRun.server();
		ExpertListActivity a = open(ExpertListActivity.class, null);
		ListView l = (ListView) a.findViewById(android.R.id.list);
		// Before any filtering, the title is the first line and the unfiltered list still shows
		// Dr. Li Ming.
		assertTrue(texts(a).startsWith(a.getString(R.string.expert_db_title) + "\n") && texts(a).contains("Dr. Li Ming\n"));
		((EditText) a.findViewById(R.id.search_text)).setText("WANG");
		// The filter result shows up after the text is set, not at once, so this polls up to 100
		// rounds of a 10 ms sleep and a settle until Dr. Li Ming is gone; if he never goes, the
		// assertion below fails and prints the text.
		for (int n = 0; n < 100 && texts(a).contains("Dr. Li Ming"); n++) {
			Thread.sleep(10);
			AppRun.settle(20);
		}
		String t = texts(a);
		assertTrue(t, t.contains("Dr. Wang Fang\n") && !t.contains("Dr. Li Ming"));
		// Position getHeaderViewsCount() is the first data row after any header views, which after
		// filtering is Dr. Wang Fang.
		l.performItemClick(null, l.getHeaderViewsCount(), 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		// The list passes the tapped expert as class_id, here 2, and the detail screen below is
		// built from that same intent.
		assertEquals(2, i.getLongExtra("class_id", 0));
		t = texts(open(ExpertDetailActivity.class, i));
		assertTrue(t, t.contains("Dr. Wang Fang\nChief physician, endocrinology\n") && t.contains("Diabetes and thyroid\n"));
	}

	@Test
	public void expertMenuOpensItsThreeEntries() {
		AppRun.server();
		ExpertRegisterMainActivity a = open(ExpertRegisterMainActivity.class, null);
		// Forcing the logged-out state after the menu is open makes the tap below start nothing at
		// all.
		AppContext.isLogin = false;
		a.findViewById(R.id.expert_register).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		int[] entries = {R.id.expert_register, R.id.expert_diagnose, R.id.expert_db};
		// The menu holds no doctor: its clinic entry opens the booking list, whose clinic section opens a doctor's clinic.
		Class<?>[] opens = {AirDeptListActivity.class, AirDeptListActivity.class, ExpertListActivity.class};
		// entries and opens are paired by index, and each tap's started intent is taken before the
		// next tap.
		for (int e = 0; e < 3; e++) {
			a.findViewById(entries[e]).performClick();
			assertEquals(opens[e].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
