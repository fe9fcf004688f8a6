/*
 * Robolectric tests for the lecture screens. The first test signs a new user up for the newest
 * lecture, checks the confirmation and the points dialog, then follows the detail and
 * past-lectures buttons. The second test opens the user's own lectures and the past lectures and
 * checks each list's rows and the detail each row opens. The list helper builds the list screen
 * from an intent, and the detail helper taps a row with HealthVideoTest.click and builds the
 * detail screen from the intent that tap started.
 */
package com.lanrelor.jkws.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrelor.jkws.healthvideo.HealthVideoTest;
import com.lanrelor.lectur.jkws.R;
import com.lanrelor.rubik.user.UserJobsTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;
import zj.health.patient.AppRun;

@RunWith(RobolectricTestRunner.class)
public class LectureTest {

	@Test
	public void j32SignUpForTheNewestLectureThenItsDetailAndPastLectures() {
		// A new user registers and logs in: the sign-up is kept per user.
		ApiServer server = AppRun.server();
		// The phone number returned here is the key under which the server stores this user's
		// sign-ups; it is read back below.
		String phone = UserJobsTest.newUser();

		LectureMainActivity a = Robolectric.buildActivity(LectureMainActivity.class).setup().get();
		AppRun.settle();
		// The screen lists each label, such as speaker, time, place and content, followed by its
		// value, one line each.
		String newest = "Managing high blood pressure\n主讲人\nDr. Li Ming\n时间\n2025-06-20  14:30\n地点\nLecture hall, building 1\n"
				+ "讲座内容\nWhat the numbers mean, food, exercise and medicine.\n";
		assertEquals(newest, AppRun.texts(a.findViewById(R.id.lay_lecture_content)));
		// The first button asks for confirmation, and only the dialog's positive button sends the
		// sign-up.
		a.findViewById(R.id.lecture_btn_1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		// The confirmation dialog closes right after it is tapped, before any answer arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The long settle lets the sign-up answer and the points dialog that follows it arrive.
		AppRun.settle(2100);
		// The server now holds lecture 4, the newest, for this user only.
		assertEquals(Arrays.<Object>asList(4), server.lectures(phone));
		Dialog money = ShadowDialog.getLatestDialog();
		assertTrue(money.isShowing());
		assertEquals("报名成功，恭喜您获得10积分\n", AppRun.texts(money.getWindow().getDecorView()));
		// The points stand out.
		Spanned won = (Spanned) ((TextView) ((ViewGroup) ((ViewGroup) money.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getText();
		// The message's first colour span covers exactly the points, so the span's start and end
		// cut out "10".
		ForegroundColorSpan points = won.getSpans(0, won.length(), ForegroundColorSpan.class)[0];
		assertEquals("10", won.subSequence(won.getSpanStart(points), won.getSpanEnd(points)).toString());

		a.findViewById(R.id.lecture_btn_2).performClick();
		LectureDetailActivity detail = Robolectric.buildActivity(LectureDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		AppRun.settle();
		// The detail screen shows the same lecture block as the main screen.
		assertEquals(newest, AppRun.texts(detail.findViewById(R.id.lay_lecture_content)));
		a.findViewById(R.id.lecture_btn_3).performClick();
		Intent past = shadowOf(a).getNextStartedActivity();
		assertEquals(LectureHistoryListActivity.class.getName(), past.getComponent().getClassName());
		// Flag 1 asks the list screen for past lectures rather than the user's own.
		assertEquals(1, past.getIntExtra("flag", 0));
	}

	/** Flag 0: the user's own sign-ups (speaker, sign-ups); otherwise the past lectures, newest first, without the newest. */
	@Test
	public void j33MyAndPastLecturesListedOpenTheirDetailAVideoLectureShowsItsPage() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		// With no flag extra, the flag falls back to 0, which lists the user's own sign-ups.
		LectureHistoryListActivity list = list(new Intent());
		// Each own row shows the speaker and the number of sign-ups, here 28.
		assertEquals("我的讲座\nDr. Wang Fang\n28\n", AppRun.texts(list.getWindow().getDecorView()));
		LectureDetailActivity mine = detail(list, "Dr. Wang Fang");
		assertEquals("Diabetes and your feet", ((TextView) mine.findViewById(R.id.lecture_title)).getText().toString());
		// A lecture without a video hides main_content; the past video lecture below shows it and
		// loads its page.
		assertEquals(View.GONE, mine.findViewById(R.id.main_content).getVisibility());
		list = list(new Intent().putExtra("flag", 1));
		// The newest lecture, Managing high blood pressure, is left out, and the rest come newest
		// first.
		assertEquals("往期讲座\nHealthy eating for children\nBreakfast, snacks and sweets.\nDiabetes and your feet\n"
				+ "Daily checks and the right shoes.\nSleep and stress\nWhy we sleep badly and what helps.\n",
				AppRun.texts(list.getWindow().getDecorView()));
		LectureDetailActivity video = detail(list, "Healthy eating for children");
		assertEquals("Healthy eating for children", ((TextView) video.findViewById(R.id.lecture_title)).getText().toString());
		assertEquals(View.VISIBLE, video.findViewById(R.id.main_content).getVisibility());
		assertEquals(AppRun.server().baseUrl() + "video/l3.html", shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	private static LectureHistoryListActivity list(Intent intent) {
		// The intent gets its target class before the screen is built from it.
		intent.setClass(RuntimeEnvironment.getApplication(), LectureHistoryListActivity.class);
		LectureHistoryListActivity a = Robolectric.buildActivity(LectureHistoryListActivity.class, intent).setup().get();
		// settle(100) gives the list request time to answer before the rows are read.
		AppRun.settle(100);
		return a;
	}

	/** Taps the list's row showing the text. */
	private static LectureDetailActivity detail(LectureHistoryListActivity a, String row) {
		HealthVideoTest.click(a.getWindow().getDecorView(), row);
		LectureDetailActivity d = Robolectric.buildActivity(LectureDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		AppRun.settle();
		return d;
	}
}
