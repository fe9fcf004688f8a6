/*
 * Robolectric tests that deliver push payloads as broadcasts and check three things: the
 * notification the app posts, the intent inside it, and what the target screen shows when started
 * from that intent. push() wraps a JSON payload in the app's own push action. broadcast() clears
 * earlier notifications, sends the intent, settles and returns the first notification posted, or
 * null if there is none. intentOf() reads the intent a tap would fire and asserts its target, and
 * open() starts that screen, collects its texts and pauses it. msg_type picks the target screen. A
 * push naming the doctor or lecture already on screen posts nothing and reloads that screen
 * instead.
 */
package zj.health.patient.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lanrelor.jkws.expertregister.AirDeptListActivity;
import com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity;
import com.lanrelor.jkws.healthvideo.VideoViewActivity;
import com.lanrelor.jkws.lecture.LectureMainActivity;
import com.lanrelor.jkws.notice.NoticeDetailActivity;
import com.lanrelor.jkws.rubik.R;
import com.lanrelor.rubik.article.ArticleDetailActivity;
import com.lanrelor.rubik.article.WeekArticleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zj.health.patient.AppRun;
import zj.health.patient.activitys.WebClientActivity;

/** J35: pushes become notifications that open the screen their msg_type names, or reload the shown screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	/**
	 * Every test starts the server and logs in first, so pushes and the screens they open are
	 * handled for a signed-in user.
	 */
	@Before
	public void logIn() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
	}

	/** Sends a push as the app's own push service does; the notification it posts, or null for none. */
	private static Notification push(String json) {
		return broadcast(new Intent("com.lanrelor.push.action.MESSAGE_RECVIER").putExtra("push_message", json));
	}

	private static Notification broadcast(Intent intent) {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling first makes an empty manager mean this broadcast posted nothing, and makes
		// the first notification this broadcast's own.
		nm.cancelAll();
		app.sendBroadcast(intent);
		AppRun.settle();
		return shadowOf(nm).size() == 0 ? null : shadowOf(nm).getAllNotifications().get(0);
	}

	private static Intent intentOf(Notification n, Class<?> target) {
		// getSavedIntent gives the intent the notification's PendingIntent would fire. Asserting
		// the class here makes every caller check the target.
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the intent names, as a tap on the notification does, and returns what it shows. */
	private static String open(Intent intent) throws Exception {
		// The activity class is looked up from the intent's component and built with that same
		// intent, as a tap on the notification would start it.
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		AppRun.settle();
		String shown = AppRun.texts(screen.get().getWindow().getDecorView());
		screen.pause(); // off the app's one event bus, for the tests that follow
		return shown;
	}

	@Test
	public void notice01FromTheXgServiceOpensTheNoticeWithItsTitle() throws Exception {
		// The XG action carries title and content, which go straight into the notification, and
		// custom_content, whose target_id 2 reaches NoticeDetailActivity as the long extra
		// class_id.
		Notification n = broadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", "Hospital news").putExtra("content", "Parking has moved")
				.putExtra("custom_content", "{\"msg_type\":\"01\",\"target_id\":2}"));
		assertEquals("Hospital news", shadowOf(n).getContentTitle());
		assertEquals("Parking has moved", shadowOf(n).getContentText());
		Intent intent = intentOf(n, NoticeDetailActivity.class);
		assertEquals(2L, intent.getLongExtra("class_id", 0));
		// The opened screen shows the notice text loaded from the server, not the pushed content.
		assertTrue(open(intent).contains("Parking moves to the north gate"));
	}

	@Test
	public void ad02OpensTheVideoOrTheWebPage() throws Exception {
		// tmp2 "1" selects the video: tmp3 becomes the "uri" extra and tmp4 the notification
		// title.
		Notification n = push("{\"msg_type\":\"02\",\"tmp2\":\"1\",\"tmp3\":\"http://127.0.0.1/v.mp4\",\"tmp4\":\"Ad\",\"alert\":\"Watch\"}");
		assertEquals("Ad", shadowOf(n).getContentTitle());
		Intent intent = intentOf(n, VideoViewActivity.class);
		assertEquals("http://127.0.0.1/v.mp4", intent.getStringExtra("uri"));
		// Here the check is only that the video screen starts from the intent without failing.
		open(intent);

		// Without tmp2, a tmp1 URL opens WebClientActivity as type 1 on that URL, and the alert
		// text appears on the opened page.
		intent = intentOf(push("{\"msg_type\":\"02\",\"tmp1\":\"http://127.0.0.1/ad\",\"alert\":\"Free checks\"}"),
				WebClientActivity.class);
		assertEquals(1, intent.getIntExtra("type", 0));
		assertEquals("http://127.0.0.1/ad", intent.getStringExtra("url"));
		assertTrue(open(intent).contains("Free checks"));
	}

	@Test
	public void booking03OpensTheDoctorsNumbers() throws Exception {
		Intent intent = intentOf(push("{\"msg_type\":\"03\",\"target_id\":1001,\"alert\":\"Numbers open\"}"),
				ExpertRegisterRobActivity.class);
		// A numeric target_id arrives as the string extra doctor_id, for example 1001 as "1001".
		assertEquals("1001", intent.getStringExtra("doctor_id"));
		assertTrue(open(intent).contains("Dr. Li Ming"));
	}

	@Test
	public void articles04And05OpenTheArticleOrTheWeekly() throws Exception {
		Notification first = push("{\"msg_type\":\"04\",\"target_id\":101,\"tmp1\":\"1\",\"alert\":\"Read\"}");
		// A second shared article leaves the first notification opening its own.
		push("{\"msg_type\":\"04\",\"target_id\":102,\"tmp1\":\"1\",\"alert\":\"Read\"}");
		Intent intent = intentOf(first, ArticleDetailActivity.class);
		assertEquals(101L, intent.getLongExtra("article_id", 0));
		// tmp1 "1" becomes the int extra class_id 1 next to the long article_id 101.
		assertEquals(1, intent.getIntExtra("class_id", 0));
		assertTrue(open(intent).contains("Sleep well, live well"));

		// msg_type 05 opens the weekly article screen with target_id 202 as article_id.
		intent = intentOf(push("{\"msg_type\":\"05\",\"target_id\":202,\"tmp1\":\"2\",\"alert\":\"News\"}"),
				WeekArticleDetailActivity.class);
		assertEquals(202L, intent.getLongExtra("article_id", 0));
		assertTrue(open(intent).contains("Weekly: flu season ends"));
	}

	@Test
	public void lecture06OpensTheNewestLecture() throws Exception {
		Intent intent = intentOf(push("{\"msg_type\":\"06\",\"target_id\":4,\"alert\":\"New lecture\"}"),
				LectureMainActivity.class);
		assertTrue(open(intent).contains("Managing high blood pressure"));
	}

	@Test
	public void pushForTheShownDoctorOrLectureReloadsItInPlace() {
		ActivityController<ExpertRegisterRobActivity> shown = Robolectric.buildActivity(ExpertRegisterRobActivity.class,
				new Intent().putExtra("doctor_id", "1001").putExtra("doctor_name", "Dr. Li Ming")).setup();
		ExpertRegisterRobActivity rob = shown.get();
		AppRun.settle();
		TextView name = (TextView) rob.findViewById(R.id.doctor_detail_name);
		// The name is blanked so that a reload is the only thing that can bring it back.
		name.setText("");
		// A push for doctor 1001, the doctor on screen, posts no notification and refills the name
		// in place.
		assertNull(push("{\"msg_type\":\"03\",\"target_id\":1001,\"alert\":\"Numbers open\"}"));
		assertEquals("Dr. Li Ming", name.getText().toString());
		// A push for another doctor, 1002, posts a notification even while this screen is shown,
		// and it opens AirDeptListActivity rather than the doctor's numbers screen.
		intentOf(push("{\"msg_type\":\"03\",\"target_id\":1002,\"alert\":\"Numbers open\"}"), AirDeptListActivity.class);
		// Pausing takes the doctor screen off the bus, so the lecture pushes below can't reach it.
		shown.pause();

		LectureMainActivity lecture = Robolectric.buildActivity(LectureMainActivity.class).setup().get();
		AppRun.settle();
		TextView title = (TextView) lecture.findViewById(R.id.lecture_title);
		title.setText("");
		// Lecture 4, the one on screen, reloads the title without a notification. Lecture 3 then
		// posts a notification that opens LectureMainActivity.
		assertNull(push("{\"msg_type\":\"06\",\"target_id\":4,\"alert\":\"New lecture\"}"));
		assertEquals("Managing high blood pressure", title.getText().toString());
		intentOf(push("{\"msg_type\":\"06\",\"target_id\":3,\"alert\":\"Lecture\"}"), LectureMainActivity.class);
	}
}
