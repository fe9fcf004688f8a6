/*
 * Runs the user-centre jobs through the real screens against the test API server. The small
 * helpers make fresh phone numbers, fill fields, read toasts and follow started activities.
 * register and newUser walk the SMS-code registration and then log in, so a test can start from a
 * user with no points, profile or settings. Each step that sends a request is followed by
 * AppRun.settle so later assertions see the server's answer. Tests read state back both from the
 * screens and from the server's records, and some set the static AppContext.isLogin first to fix
 * the starting login state.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.camera.CropImageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.more.FeedBackActivity;
import com.yaming.httpclient.client.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import zj.health.patient.AppRun;
import zj.health.patient.activitys.HomeActivity;

/** The user's jobs J6-J15, J18, J19, from the user centre tab or the screen's own intent, against the server. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	/**
	 * Counter behind phone(); each call takes the next value, so numbers do not repeat within one
	 * run.
	 */
	private static int phones;
	/**
	 * Built with each test instance, so the server is started and the API setting pointed at it
	 * before any test body runs.
	 */
	private final ApiServer server = AppRun.server();

	static String phone() {
		// The first call gives "137" + 77000000 = 13777000000, and the next gives 13777000001.
		return "137" + (77000000 + phones++);
	}

	static String s(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The screen that a started, built from the intent it was started with. */
	static <T extends Activity> T next(Activity a, Class<T> type) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The intent is consumed from the shadow's queue, and the new screen is built from it so
		// its extras arrive as the app sent them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Asks for the SMS code on the register screen, then submits it with the password. */
	static void register(UserRegisterActivity r, String phone, String pass) {
		type(r, R.id.user_phone, phone);
		// The phone must be typed before the code is asked for, and the settle lets the server
		// record the code that smsCode reads next.
		r.findViewById(R.id.user_config_num).performClick();
		AppRun.settle();
		type(r, R.id.user_ver, AppRun.server().smsCode(phone));
		type(r, R.id.user_pass, pass);
		type(r, R.id.user_config_pass, pass);
		r.findViewById(R.id.submit).performClick();
		AppRun.settle();
	}

	/** A new user, registered and logged in with AppRun.PASS. */
	public static String newUser() {
		String phone = phone();
		// Uses a fresh register screen each time, so no earlier field values carry over.
		register(Robolectric.buildActivity(UserRegisterActivity.class).setup().get(), phone, AppRun.PASS);
		AppRun.logIn(phone, AppRun.PASS);
		return phone;
	}

	static HomeActivity userTab() {
		// Settles after setup and again after the tab click, because both can send requests whose
		// answers fill the user centre.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		home.findViewById(R.id.layout_btn_2).performClick();
		AppRun.settle();
		return home;
	}

	@Test
	public void registerFromLoginScreenThenLoginShowsThePhone() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		UserRegisterActivity r = next(login, UserRegisterActivity.class);
		String phone = phone();
		register(r, phone, AppRun.PASS);
		// After the code is sent, the button that asks for it stays disabled.
		assertFalse(r.findViewById(R.id.user_config_num).isEnabled());
		assertEquals(s(R.string.user_sign_success), toast());
		// On success the register screen opens the login screen with the new phone already filled
		// in.
		assertEquals(phone, text(next(r, LoginActivity.class), R.id.login_name));
		// A freshly registered user starts with a score of "0" on the server.
		assertEquals("0", server.user(phone).get("score"));
	}

	@Test
	public void logInReturnsItsResultAndForgotPasswordSendsANewOne() {
		AppContext.isLogin = false;
		// Opened with from=1, the login is expected to finish with LOGIN_RESULT_CODE rather than
		// navigate on.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("from", 1)).setup().get();
		type(login, R.id.login_name, AppRun.USER);
		type(login, R.id.login_pass, AppRun.PASS);
		login.findViewById(R.id.submit).performClick();
		AppRun.settle();
		assertTrue(AppContext.isLogin);
		assertTrue(login.isFinishing());
		assertEquals(AppContext.LOGIN_RESULT_CODE, shadowOf(login).getResultCode());
		AppConfig config = AppConfig.getInstance(login);
		assertEquals(AppRun.USER, config.getUserName());
		// The real name comes from the login answer for the seeded user and is stored encrypted in
		// AppConfig.
		assertEquals("Zhang Wei", config.getDecrypt(AppConfig.REAL_NAME));

		UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		String phone = phone();
		register(r, phone, AppRun.PASS);
		// Forgot-password on a registered phone triggers a new SMS code, and the next line logs in
		// with that code as the password.
		next(r, LoginActivity.class).findViewById(R.id.login_forget).performClick();
		AppRun.settle();
		assertEquals(s(R.string.user_chane_pass_success), toast());
		assertTrue(AppRun.logIn(phone, server.smsCode(phone)).isFinishing());
	}

	@Test
	public void lostSessionOpensLoginForResult() {
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		// A session value the server does not know, so the user tab's request is refused.
		AppContext.session = "expired";
		HomeActivity home = userTab();
		IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(AppContext.LOGIN_REQUEST_CODE, login.requestCode);
		// The refusal clears the login and session and reopens the login with from=1, for a result
		// under LOGIN_REQUEST_CODE.
		assertEquals(1, login.intent.getIntExtra("from", 0));
		assertFalse(AppContext.isLogin);
		assertNull(AppContext.session);
		assertEquals("Please log in", toast());
	}

	@Test
	public void userCentreShowsLoginButtonOrNameAndPoints() {
		AppContext.isLogin = false;
		HomeActivity home = userTab();
		// Logged out, the user centre hides the name and sign-in views and the login button starts
		// the login screen.
		assertEquals(View.GONE, home.findViewById(R.id.user_center_name).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.user_center_sign).getVisibility());
		home.findViewById(R.id.user_center_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		AppRun.logIn(AppRun.USER, AppRun.PASS);
		home = userTab();
		assertEquals(View.GONE, home.findViewById(R.id.user_center_login).getVisibility());
		assertEquals("Zhang Wei", text(home, R.id.user_center_name));
		// Logged in, the points view must match the server's count for the user.
		assertEquals(String.valueOf(server.points(AppRun.USER)), text(home, R.id.user_center_point));
	}

	@Test
	public void dailySignInSnowsShowsTheMoneyViewAndRefreshesPoints() {
		String phone = newUser();
		HomeActivity home = userTab();
		TextView sign = (TextView) home.findViewById(R.id.user_center_sign);
		sign.performClick();
		AppRun.settle();
		// Signing in once gives 5 points, and the view becomes unclickable with its second-state
		// text.
		assertEquals("+5 points", toast());
		assertFalse(sign.isClickable());
		assertEquals(s(R.string.user_center_sign_state_2), sign.getText().toString());
		// Moves the looper clock 3 seconds so delayed work, here the dialog, runs; the second
		// settle answers any request it starts.
		AppRun.settle(3000);
		AppRun.settle();
		assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(s(R.string.user_center_sign_tip_1)));
		// A new user starts at 0, so 5 on the screen and the server means exactly one sign-in was
		// counted.
		assertEquals("5", text(home, R.id.user_center_point));
		assertEquals(5, server.points(phone));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarPickedCroppedUploadedAndShown() throws Exception {
		// Storage is marked mounted before the photo flow starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String phone = newUser();
		HomeActivity home = userTab();
		home.findViewById(R.id.user_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_pic).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The crop writes to file:///sdcard/temp.jpg, a path the host lacks unless made here.
		File sdcard = new File("/sdcard");
		// mkdir returns false if /sdcard already exists, so the finally block removes the
		// directory only when it was made here.
		boolean made = sdcard.mkdir();
		try {
			// A real 40x30 picture: the crop and the upload work on its pixels.
			File picture = File.createTempFile("picture", ".png");
			try (FileOutputStream out = new FileOutputStream(picture)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Intent picked = new Intent().setData(Uri.fromFile(picture));
			shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
			IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
			CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
			// The crop screen's root view has no ids to find, so its second child is clicked, and
			// the result code it sets is handed back to home.
			ViewGroup screen = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
			screen.getChildAt(1).performClick();
			shadowOf(home).receiveResult(crop.intent, shadowOf(c).getResultCode(), null);
			AppRun.settle();
		} finally {
			new File(sdcard, "temp.jpg").delete();
			if (made) {
				sdcard.delete();
			}
		}
		String photo = (String) server.user(phone).get("photo");
		assertTrue(photo.startsWith(server.baseUrl() + "photo/"));
		// The stored picture is read back from the server's URL and is still 30 pixels high, like
		// the one made above.
		assertEquals(30, ImageIO.read(new URL(photo)).getHeight());
		assertEquals(photo, AppConfig.getInstance(home).getDecrypt(AppConfig.PHOTO));
		ImageView avatar = (ImageView) home.findViewById(R.id.user_photo);
		// At most 200 rounds of 10 ms of looper time, waiting for the image cache to deliver the
		// avatar.
		for (int i = 0; i < 200 && !(avatar.getDrawable() instanceof CacheableBitmapDrawable); i++) {
			AppRun.settle(10);
		}
		assertTrue(avatar.getDrawable() instanceof CacheableBitmapDrawable);
	}

	@Test
	public void editProfileNeedsNameAndUnit() {
		String phone = newUser();
		HomeActivity home = userTab();
		home.findViewById(R.id.user_center_name).performClick();
		UpdateUserInfo1Activity edit = next(home, UpdateUserInfo1Activity.class);
		String[] ages = edit.getResources().getStringArray(R.array.user_info_age_group);
		// Nothing stored yet: the pickers show their first choice.
		assertEquals(ages[0], text(edit, R.id.user_update_age));
		assertEquals(edit.getResources().getStringArray(R.array.user_info_level_group)[0], text(edit, R.id.user_update_level));
		View submit = edit.findViewById(R.id.submit);
		type(edit, R.id.user_update_name, "Li Na");
		// Submit stays disabled with only a name; it is enabled once the unit is also filled.
		assertFalse(submit.isEnabled());
		type(edit, R.id.user_update_unit, "Post Office");
		assertTrue(submit.isEnabled());
		edit.findViewById(R.id.user_update_age).performClick();
		// Picks the third age choice, which must reach the server as ages[2].
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		submit.performClick();
		AppRun.settle();
		assertEquals(s(R.string.update_success), toast());
		assertTrue(edit.isFinishing());
		Map<String, Object> user = server.user(phone);
		assertEquals("Li Na", user.get("real_name"));
		assertEquals("Post Office", user.get("unit"));
		assertEquals(ages[2], user.get("age_group"));
		assertEquals("Li Na", AppConfig.getInstance(edit).getDecrypt(AppConfig.REAL_NAME));
	}

	@Test
	public void settingsKeepPushSwitchesAndLogOut() {
		String phone = newUser();
		HomeActivity home = userTab();
		home.findViewById(R.id.header_right_small_img_btn).performClick();
		UserSettingActivity settings = next(home, UserSettingActivity.class);
		CheckBox video = (CheckBox) settings.findViewById(R.id.push_video);
		assertTrue(video.isChecked());
		video.performClick();
		AppRun.settle();
		// Unchecking the video switch sends "0" under the server's "vidio" key at once, with no
		// submit needed.
		assertEquals("0", server.user(phone).get("vidio"));
		// A new settings screen reads the stored switch, so the change outlives the first screen.
		UserSettingActivity again = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.push_video)).isChecked());

		// The submit button here logs out, finishes settings and starts HomeActivity.
		settings.findViewById(R.id.submit).performClick();
		AppRun.settle();
		assertEquals("Logged out", toast());
		assertFalse(AppContext.isLogin);
		assertTrue(settings.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePasswordClosesSettingsAndNeedsTheNewOne() {
		String phone = newUser();
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		settings.findViewById(R.id.user_updapass).performClick();
		IntentForResult change = shadowOf(settings).getNextStartedActivityForResult();
		UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class, change.intent).setup().get();
		type(pass, R.id.old_pass, AppRun.PASS);
		type(pass, R.id.new_pass, "abc654");
		type(pass, R.id.new_pass_2, "abc654");
		pass.findViewById(R.id.submit).performClick();
		AppRun.settle();
		assertEquals(s(R.string.user_change_pass_success), toast());
		assertFalse(AppContext.isLogin);
		// The change-password screen's result, given back to settings, makes settings finish too.
		shadowOf(settings).receiveResult(change.intent, shadowOf(pass).getResultCode(), null);
		assertTrue(settings.isFinishing());
		// The old password is refused, so that login screen stays open; the new one is accepted
		// and closes it.
		assertFalse(AppRun.logIn(phone, AppRun.PASS).isFinishing());
		assertTrue(AppRun.logIn(phone, "abc654").isFinishing());
	}

	@Test
	public void pointsScreenShowsPointsAndTipsOnTheRow() {
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		HomeActivity home = userTab();
		home.findViewById(R.id.user_point).performClick();
		UserPointActivity points = next(home, UserPointActivity.class);
		assertEquals(String.valueOf(server.points(AppRun.USER)), text(points, R.id.user_point_total));
		points.findViewById(R.id.layout_point).performClick();
		// Tapping the points row only shows the function_tip toast.
		assertEquals(s(R.string.function_tip), toast());
	}

	@Test
	public void recordsPageUpToTheLastPage() {
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		HomeActivity home = userTab();
		home.findViewById(R.id.user_activity).performClick();
		UserRecordHistoryActivity records = next(home, UserRecordHistoryActivity.class);
		AppRun.settle();
		List<Object> all = server.records(AppRun.USER);
		assertTrue(AppRun.texts(records.getWindow().getDecorView()).contains(((Map<?, ?>) all.get(0)).get("record") + "\n"));
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// The first page of 10 (the seed holds 11 past records), between the pull list's header and footer.
		assertEquals(12, list.getCount());
		// Six rounds are more than enough pages for the seeded records. Each round scrolls past
		// the end and reports the idle state that makes the pull list ask for the next page.
		for (int i = 0; i < 6; i++) {
			// Scrolled to the end: the next page is asked for, until the last one has come.
			list.scrollListBy(10000);
			pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			AppRun.settle();
		}
		// Every record is now shown, again plus the header and footer.
		assertEquals(all.size() + 2, list.getCount());
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Once the last page is in, scrolling to the end again must not send another request.
		assertEquals(0, HttpClient.pending());
	}

	@Test
	public void feedbackOpensWithoutLogin() {
		AppContext.isLogin = false;
		HomeActivity home = userTab();
		home.findViewById(R.id.user_feedback).performClick();
		// Feedback opens while logged out, with no login screen in between.
		assertEquals(s(R.string.feedback_title), text(next(home, FeedBackActivity.class), R.id.header_title));
	}
}
