/*
 * Robolectric tests that build the home screen and the web page screen and check what they show
 * and what they start, while the app talks to a local server obtained through AppRun. The helper
 * home() wipes the stored banner pictures, builds and sets up HomeActivity, then settles pending
 * work, so each call acts as a first start whose server answers have already arrived. The tests
 * cover the banner pager, the nine shortcuts when logged out and logged in, the two tabs and the
 * double back press, the update prompt, and the web page with and without a given URL. Settings
 * that outlive a test, the rubik.api.url property and the server's version, are put back right
 * after use.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.jkws.expertregister.AirDeptListActivity;
import com.lanrelor.jkws.healthvideo.HealthVideoListStackActivity;
import com.lanrelor.jkws.lecture.LectureMainActivity;
import com.lanrelor.jkws.notice.NoticeListActivity;
import com.lanrelor.jkws.rubik.R;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.healthpedia.fristaid.FristAidFristListActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolListActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserPageFragment;
import com.yaming.widget.loop.viewpager.AutoLoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import zj.health.patient.AppRun;
import zj.health.patient.model.ModularClick;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/** Home on a first start: nothing stored, then the server's answers settled. */
	private static HomeActivity home() {
		// Clearing pictrue_config before every build means no banner stored by an earlier test or
		// call can show. The first test relies on this to see the one-page fallback.
		RuntimeEnvironment.getApplication().getSharedPreferences("pictrue_config", Context.MODE_PRIVATE).edit().clear().commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Settling here lets the test read the screen only after the answers have been applied.
		AppRun.settle();
		return home;
	}

	@Test
	public void bannerShowsStoredPicturesInALoopOrTheFallbackPage() {
		// A first start while the server can't be reached stores nothing.
		String base = AppRun.server().baseUrl();
		// Points the app at an address the test expects to be unreachable, so the banner request
		// fails during this first start.
		System.setProperty("rubik.api.url", "http://127.0.0.1:1/");
		HomeActivity home = home();
		// The base URL is restored as soon as the screen is built and before any assertion, so a
		// failing assertion can't leave later home() calls or tests pointed at the unreachable
		// address.
		System.setProperty("rubik.api.url", base);
		AutoLoopViewPager pager = (AutoLoopViewPager) home.findViewById(R.id.pager);
		TextView caption = (TextView) home.findViewById(R.id.home_header_text);
		// With no stored pictures and no answer, the adapter holds exactly one page, the fallback,
		// and the caption is the fixed welcome text.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("欢迎使用健康服务", caption.getText().toString());

		home = home();
		pager = (AutoLoopViewPager) home.findViewById(R.id.pager);
		caption = (TextView) home.findViewById(R.id.home_header_text);
		// With the server reachable, the banner list gives three pages and one dot per page. The
		// caption is the first banner's title.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.dots)).getChildCount());
		assertEquals("Spring health week", caption.getText().toString());
		// The first page shows its server picture too.
		ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.header_image);
		// The header picture is replaced by a CacheableBitmapDrawable only once its download
		// completes, so the loop keeps settling in small steps. The 200-round bound makes a
		// picture that never arrives fail the assertion below instead of hanging the test.
		for (int n = 0; n < 200 && !(first.getDrawable() instanceof CacheableBitmapDrawable); n++) {
			AppRun.settle(10);
		}
		assertTrue(first.getDrawable() instanceof CacheableBitmapDrawable);
		// This span is enough for the auto loop to move exactly one page. Item 1 and the caption
		// then follow the second banner.
		AppRun.settle(4000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Free blood pressure checks", caption.getText().toString());
	}

	@Test
	public void shortcutsAskForLoginOrOpenTheirScreens() {
		// Starts the server before home() builds the screen, as the other server-backed tests do.
		AppRun.server();
		// The screens are in the same order as ids. action_1 and action_2 both open
		// ArticleTabCategroryActivity and are told apart only by the "flag" extra checked below.
		Class<?>[] screens = {ArticleTabCategroryActivity.class, ArticleTabCategroryActivity.class, NoticeListActivity.class,
				LectureMainActivity.class, AirDeptListActivity.class, HealthVideoListStackActivity.class,
				FristAidFristListActivity.class, HealthCategoryActivity.class, ToolListActivity.class};
		int[] ids = {R.id.action_1, R.id.action_2, R.id.action_3, R.id.action_4, R.id.action_5, R.id.action_6,
				R.id.action_7, R.id.action_8, R.id.action_9};
		HomeActivity home = home();
		// The logged-out state is forced after the screen is built, so every shortcut below meets
		// it.
		AppContext.isLogin = false;
		for (int id : ids) {
			home.findViewById(id).performClick();
			// getNextStartedActivity removes the intent it returns, so each round of the loop sees
			// the intent its own click started, here always LoginActivity.
			assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Clicks that were sent to login leave no ModularClick rows behind.
		assertTrue(ModularClick.queryAll(home).isEmpty());
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		for (int i = 0; i < 9; i++) {
			home.findViewById(ids[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// getIntExtra falls back to 0, so this requires flag 1 only for action_2. For every
			// other shortcut it accepts either 0 or no flag at all.
			assertEquals(i == 1 ? 1 : 0, started.getIntExtra("flag", 0));
		}
	}

	@Test
	public void appStartsOnTheHomeTabTabButtonsSwitchAndBackTwiceLeaves() {
		AppRun.server();
		HomeActivity home = home();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("HomePageFragment") instanceof HomePageFragment);
		// The second tab shows UserPageFragment. The enabled state of activity_1 and activity_2
		// swaps to mark which tab is current.
		home.findViewById(R.id.layout_btn_2).performClick();
		AppRun.settle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("UserPageFragment") instanceof UserPageFragment);
		assertTrue(home.findViewById(R.id.activity_2).isEnabled());
		assertFalse(home.findViewById(R.id.activity_1).isEnabled());
		home.findViewById(R.id.layout_btn_1).performClick();
		AppRun.settle();
		assertEquals("HomePageFragment", ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(home.findViewById(R.id.activity_1).isEnabled());
		assertFalse(home.findViewById(R.id.activity_2).isEnabled());
		// Logging in first lets the last assertion show that leaving through the back key also
		// logs out.
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		// The first back press only shows the exit hint toast and leaves the activity running. A
		// second press straight after it finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertFalse(AppContext.isLogin);
	}

	@Test
	public void newerVersionPromptsAndAForcedOneExits() {
		ApiServer server = AppRun.server();
		try {
			// A newer version that isn't forced gives a dialog with the server's message and a
			// "later" button. That button dismisses the dialog and keeps the home screen open.
			server.setVersion("1.2", false);
			HomeActivity home = home();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Bug fixes and a faster booking screen.", shadowOf(dialog).getMessage().toString());
			assertEquals("later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppRun.settle();
			assertFalse(dialog.isShowing());
			assertFalse(home.isFinishing());

			// A forced version gives a dialog that can't be cancelled, and its negative button is
			// "exit", which finishes the home screen.
			server.setVersion("2.0", true);
			home = home();
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertFalse(shadowOf(dialog).isCancelable());
			assertEquals("exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppRun.settle();
			assertTrue(home.isFinishing());
		} finally {
			// The finally block resets the server to "1.0", not forced, even when an assertion
			// fails. Otherwise later screens built against this server would meet an update
			// prompt.
			server.setVersion("1.0", false);
		}
	}

	@Test
	public void webPageShowsTheDisclaimerOrTheGivenPage() {
		// Without extras the web screen shows the disclaimer title and loads the fixed disclaimer
		// URL.
		WebClientActivity web = Robolectric.buildActivity(WebClientActivity.class).setup().get();
		assertEquals("免责声明", ((TextView) web.findViewById(R.id.header_title)).getText().toString());
		assertEquals("http://wap.health-portal.example/hospitalDisclaimer.htm?hospitalId=623",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		Intent intent = new Intent().putExtra("type", 1).putExtra("url", "http://x.example/a").putExtra("name", "A page");
		// With type 1, the page's title comes from "name" and the loaded URL from "url".
		// recreate() builds a new instance from the same intent, and the loop checks both the
		// original and the new instance.
		ActivityController<WebClientActivity> page = Robolectric.buildActivity(WebClientActivity.class, intent).setup();
		// Turning the device rebuilds the screen on the same page.
		for (WebClientActivity shown : new WebClientActivity[] {page.get(), page.recreate().get()}) {
			assertEquals("A page", ((TextView) shown.findViewById(R.id.header_title)).getText().toString());
			assertEquals("http://x.example/a", shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}
}
