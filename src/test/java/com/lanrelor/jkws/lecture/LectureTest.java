package com.lanrelor.jkws.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.jkws.healthvideo.HealthVideoTest;
import com.lanrelor.lectur.jkws.R;
import com.lanrelor.rubik.user.UserRegisterActivity;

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
		String phone = "13900000632";
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.user_phone)).setText(phone);
		register.findViewById(R.id.user_config_num).performClick();
		AppRun.settle();
		((EditText) register.findViewById(R.id.user_ver)).setText(server.smsCode(phone));
		((EditText) register.findViewById(R.id.user_pass)).setText(AppRun.PASS);
		((EditText) register.findViewById(R.id.user_config_pass)).setText(AppRun.PASS);
		register.findViewById(R.id.submit).performClick();
		AppRun.settle();
		AppRun.logIn(phone, AppRun.PASS);

		LectureMainActivity a = Robolectric.buildActivity(LectureMainActivity.class).setup().get();
		AppRun.settle();
		String newest = "Managing high blood pressure\n主讲人\nDr. Li Ming\n时间\n2025-06-20  14:30\n地点\nLecture hall, building 1\n"
				+ "讲座内容\nWhat the numbers mean, food, exercise and medicine.\n";
		assertEquals(newest, AppRun.texts(a.findViewById(R.id.lay_lecture_content)));
		a.findViewById(R.id.lecture_btn_1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AppRun.settle(2100);
		assertEquals(Arrays.<Object>asList(4L), server.lectures(phone));
		Dialog money = ShadowDialog.getLatestDialog();
		assertTrue(money.isShowing());
		assertEquals("Signed up, you have won 10 points\n", AppRun.texts(money.getWindow().getDecorView()));

		a.findViewById(R.id.lecture_btn_2).performClick();
		LectureDetailActivity detail = Robolectric.buildActivity(LectureDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		AppRun.settle();
		assertEquals(newest, AppRun.texts(detail.findViewById(R.id.lay_lecture_content)));
		a.findViewById(R.id.lecture_btn_3).performClick();
		Intent past = shadowOf(a).getNextStartedActivity();
		assertEquals(LectureHistoryListActivity.class.getName(), past.getComponent().getClassName());
		assertEquals(1, past.getIntExtra("flag", 0));
	}

	@Test
	public void j33MyAndPastLecturesOpenTheirDetailAVideoLectureShowsItsPage() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		LectureDetailActivity mine = detail(new Intent(), "Dr. Wang Fang");
		assertEquals("Diabetes and your feet", ((TextView) mine.findViewById(R.id.lecture_title)).getText().toString());
		assertEquals(View.GONE, mine.findViewById(R.id.main_content).getVisibility());
		LectureDetailActivity video = detail(new Intent().putExtra("flag", 1), "Healthy eating for children");
		assertEquals("Healthy eating for children", ((TextView) video.findViewById(R.id.lecture_title)).getText().toString());
		assertEquals(View.VISIBLE, video.findViewById(R.id.main_content).getVisibility());
		assertEquals(AppRun.server().baseUrl() + "video/l3.html", shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Flag 0: the user's own sign-ups (speaker, sign-ups); otherwise the past lectures, newest first, without the newest. */
	@Test
	public void listPerFlagMyLecturesOrPastOnes() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		LectureHistoryListActivity mine = list(new Intent());
		assertEquals("我的讲座\nDr. Wang Fang\n28\n", AppRun.texts(mine.getWindow().getDecorView()));
		LectureHistoryListActivity past = list(new Intent().putExtra("flag", 1));
		assertEquals("往期讲座\nHealthy eating for children\nBreakfast, snacks and sweets.\nDiabetes and your feet\n"
				+ "Daily checks and the right shoes.\nSleep and stress\nWhy we sleep badly and what helps.\n",
				AppRun.texts(past.getWindow().getDecorView()));
	}

	private static LectureHistoryListActivity list(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), LectureHistoryListActivity.class);
		LectureHistoryListActivity a = Robolectric.buildActivity(LectureHistoryListActivity.class, intent).setup().get();
		AppRun.settle(100);
		return a;
	}

	/** Opens the lecture list and taps the row showing the text. */
	private static LectureDetailActivity detail(Intent intent, String row) {
		LectureHistoryListActivity a = list(intent);
		HealthVideoTest.click(a.getWindow().getDecorView(), row);
		LectureDetailActivity d = Robolectric.buildActivity(LectureDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		AppRun.settle();
		return d;
	}
}
