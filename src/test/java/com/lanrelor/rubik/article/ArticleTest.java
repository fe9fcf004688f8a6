/*
 * Robolectric tests for the article category screen and its detail screens. The category screen
 * holds one tab per category in a ViewPager, and each page's fragment holds a pull-to-refresh
 * list. The helpers open the screen for a flag, turn to a page and find that page's list, pull a
 * list, and count or read its rows. The tests cover the week and month ranking toggle, paging and
 * refreshing, failed and late pulls, which fragment and detail screen each page uses, the detail
 * contents, and collecting an article.
 */
package com.lanrelor.rubik.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yaming.httpclient.client.HttpClient;
import com.yaming.widget.LinearListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zj.health.patient.AppRun;
import zj.health.patient.model.ListItemActicleModel;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	/**
	 * The flag picks the category set: 0 gives the health news tabs, 1 gives diet and exercise.
	 */
	private static ArticleTabCategroryActivity categories(int flag) {
		AppRun.server();
		ArticleTabCategroryActivity a = Robolectric.buildActivity(ArticleTabCategroryActivity.class,
				new Intent().putExtra("flag", flag)).setup().get();
		AppRun.settle();
		return a;
	}

	/** The list of page i, after turning to it. */
	private static PullToRefreshListView page(ArticleTabCategroryActivity a, int i) {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(i, false);
		AppRun.settle();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the fragment for page i.
		return (PullToRefreshListView) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView().findViewById(R.id.pull_refresh_list);
	}

	/** Drags the list down from its top and lets go, as a user pulls to refresh. */
	private static void pull(PullToRefreshListView pull) {
		for (int y = 0; y <= 600; y += 50) {
			// The arguments are (downTime, eventTime, action, x, y, metaState). The action is 0
			// (down) at y 0, 1 (up) at y 600, and 2 (move) in between, so 13 events drag the
			// finger from y 10 to y 610.
			pull.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 0 ? 0 : y == 600 ? 1 : 2, 100, 10 + y, 0));
		}
	}

	/** Rows of the list, without the pull-to-refresh header and footer. */
	private static int rows(ListView l) {
		// For example, 10 data rows plus the list's header and footer give a count of 12.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static ListItemActicleModel row(ListView l, int position) {
		return (ListItemActicleModel) l.getItemAtPosition(position);
	}

	/** The detail screen, loaded. */
	public static Activity detail(Class<? extends Activity> screen, Intent intent) {
		Activity d = Robolectric.buildActivity(screen, intent).setup().get();
		AppRun.settle();
		return d;
	}

	private static Intent article(long id) {
		// class_id 1 is the category these tests open article detail screens with.
		return new Intent().putExtra("article_id", id).putExtra("class_id", 1);
	}

	private static String texts(Activity a, int id) {
		return AppRun.texts(a.findViewById(id));
	}

	@Test
	public void categoriesShowTheirTabsTheRankingTogglesWeekAndMonthAndARebuiltPageShowsItsRows() {
		ArticleTabCategroryActivity a = categories(0);
		// The header title comes first, then one line per tab label.
		assertEquals("健康资讯\n本周排行\n用药须知\n健康常识\n疾病防治\n", texts(a, R.id.header_title) + texts(a, R.id.tabs));
		ListView l = page(a, 0).getRefreshableView();
		// Position 0 is the pull-to-refresh header, so positions 1 and 2 are the first two
		// articles.
		assertEquals("Weekly: new outpatient building Sleep well, live well", row(l, 1).title + " " + row(l, 2).title);
		// Each tap flips the ranking, first to month and then back to week. The first four
		// characters of the tab text name the ranking that is shown.
		for (String order : new String[] {"本月排行 Walking after meals Weekly: flu season ends",
				"本周排行 Weekly: new outpatient building Sleep well, live well"}) {
			a.findViewById(R.id.week_month_btn).performClick();
			AppRun.settle();
			assertEquals(order, texts(a, R.id.tabs).substring(0, 4) + " " + row(l, 1).title + " " + row(l, 2).title);
			ListItemActicleModel second = row(l, 2);
			// The read count on a row comes from the field of the ranking shown, either
			// last_month_click or last_week_click.
			String count = order.startsWith("本月") ? second.last_month_click : second.last_week_click;
			// Child 2 is the view for position 2, which holds as long as the list has not
			// scrolled.
			assertEquals("阅读 " + count + " 次", ((TextView) l.getChildAt(2).findViewById(R.id.list_item_article_count)).getText().toString());
		}
		page(a, 1);
		// The week and month toggle exists only on the ranking page, so it is hidden on page 1.
		assertEquals(View.GONE, a.findViewById(R.id.week_month_btn).getVisibility());
		// Back from a tab two away, the rebuilt first page shows the rows it holds.
		page(a, 3);
		assertEquals(View.VISIBLE, page(a, 0).getRefreshableView().getVisibility());

		// Turned in month order, the screen toggles on.
		ActivityController<ArticleTabCategroryActivity> turned = Robolectric.buildActivity(ArticleTabCategroryActivity.class).setup();
		// A separate screen with no flag extra is toggled to month here and then recreated.
		AppRun.settle();
		turned.get().findViewById(R.id.week_month_btn).performClick();
		AppRun.settle();
		a = turned.recreate().get();
		AppRun.settle();
		// One tap after the recreate yields week, so the month state survived the recreate.
		a.findViewById(R.id.week_month_btn).performClick();
		AppRun.settle();
		l = page(a, 0).getRefreshableView();
		assertEquals("本周排行 Weekly: new outpatient building", texts(a, R.id.tabs).substring(0, 4) + " " + row(l, 1).title);

		a = categories(1);
		assertEquals("饮食运动\n健康饮食\n科学运动\n", texts(a, R.id.header_title) + texts(a, R.id.tabs));
		assertEquals(View.GONE, a.findViewById(R.id.week_month_btn).getVisibility());
	}

	@Test
	public void listsPageOnScrollRefreshOnPullAndOpenADetail() {
		ArticleTabCategroryActivity a = categories(0);
		PullToRefreshListView pull = page(a, 2);
		ListView l = pull.getRefreshableView();
		// The first load fills the page with 10 rows.
		assertEquals(10, rows(l));
		AbsListView.OnScrollListener scroll = shadowOf(l).getOnScrollListener();
		// Reporting rows 8 to 11 of the count as visible, followed by an idle state, is the scroll
		// at the end that loads the next page. That page adds 2 rows, ending with Eating slowly.
		scroll.onScroll(l, 8, 4, l.getCount());
		scroll.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppRun.settle();
		assertEquals(12, rows(l));
		assertEquals("Eating slowly", row(l, 12).title);
		// A pull reloads the first page, so the list drops back to 10 rows.
		pull(pull);
		AppRun.settle();
		assertEquals(10, rows(l));
		// Row 2 is the second article, whose id the started intent carries as 1102.
		l.performItemClick(l.getChildAt(2), 2, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1102L, detail.getLongExtra("article_id", 0));
	}

	/** Page 1 is a plain list, page 2 one of several row types. */
	@Test
	public void aFailedPullKeepsTheRowsShownAndAPullAnsweredWhileAwayLetsTheNextRun() {
		ArticleTabCategroryActivity a = categories(0);
		for (int i = 1; i <= 2; i++) {
			PullToRefreshListView pull = page(a, i);
			// The server can't be reached.
			System.setProperty("rubik.api.url", "http://127.0.0.1:1/");
			// Nothing listens on port 1, so this pull fails.
			pull(pull);
			AppRun.settle();
			// Calling AppRun.server() again before the next pull lets that pull get an answer.
			AppRun.server();
			// The failed pull leaves the list visible, and the loading view stays hidden.
			assertEquals(View.VISIBLE, pull.getVisibility());
			assertEquals(View.GONE, ((View) pull.getParent()).findViewById(R.id.pull_loading).getVisibility());

			pull(pull);
			// One request is in flight, and it is answered only at the next settle.
			assertEquals(1, HttpClient.pending());
			// Two pages away, this page's view goes before the answer comes.
			((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(i == 1 ? 3 : 0, false);
			// Page 1 turns to page 3 and page 2 turns to page 0, two pages away either way, so the
			// page's view is rebuilt.
			AppRun.settle();
			pull = page(a, i);
			// Pulling the rebuilt list while the first answer is still pending starts no second
			// request, so the pending count stays at 1.
			pull(pull);
			assertEquals(1, HttpClient.pending());
			AppRun.settle();
			// Once the late answer arrives, the new list is not left in its refreshing state.
			assertFalse(pull.isRefreshing());
		}
	}

	@Test
	public void categoryArraysPickThePagesAndWhatTheirRowsOpen() {
		// Each string holds the page's fragment class, the title of its first row, the detail
		// screen that row opens, and the class_id it passes.
		String[][] pages = {
				{"ArticleMultiListOrderFragment Weekly: new outpatient building WeekArticleDetailActivity 0",
						"MedicineListFragment Aspirin: what to know MedinineNewsDetailActivity 0",
						"ArticleMultiListFragment Eating for a healthy heart ArticleDetailActivity 1",
						"ArticleMultiListFragment Caring for a cold at home ArticleDetailActivity 1"},
				{"ArticleMultiListFragment Vegetables at every meal ArticleDetailActivity 3",
						"ArticleMultiListFragment Stretching at your desk ArticleDetailActivity 3"}};
		for (int flag = 0; flag < 2; flag++) {
			ArticleTabCategroryActivity a = categories(flag);
			for (int i = 0; i < pages[flag].length; i++) {
				ListView l = page(a, i).getRefreshableView();
				l.performItemClick(l.getChildAt(1), 1, 0);
				Intent started = shadowOf(a).getNextStartedActivity();
				assertEquals(pages[flag][i], a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i)
						.getClass().getSimpleName() + " " + row(l, 1).title + " "
						+ started.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + started.getIntExtra("class_id", 0));
			}
		}
	}

	@Test
	public void detailScreensShowTheirArticles() throws Exception {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		Activity d = detail(ArticleDetailActivity.class, article(1101));
		// The title appears twice, once in the header and once in the body, followed by the date,
		// the source and the text.
		assertEquals("Eating for a healthy heart\nEating for a healthy heart\n2025-05-28\n来源：本院健康教育科\nEat fish twice a week.\n\n\n",
				texts(d, android.R.id.content));

		d = detail(WeekArticleDetailActivity.class, article(203));
		assertTrue(texts(d, android.R.id.content).startsWith("资讯详情\nWeekly: blood donation day\n2025-05-13\n"));
		// The weekly detail lists other weekly articles below the article, each with its title and
		// summary.
		assertEquals("Weekly: new outpatient building\nOpening hours and floors.\nWeekly: flu season ends\nCases are falling.\n",
				texts(d, R.id.article_detial_sub_list));
		((LinearListView) d.findViewById(R.id.article_detial_sub_list)).getChildAt(1).performClick();
		// Tapping the second sub-item opens another weekly detail, for Weekly: flu season ends.
		d = detail(WeekArticleDetailActivity.class, shadowOf(d).getNextStartedActivity());
		assertEquals("Weekly: flu season ends", ((TextView) d.findViewById(R.id.article_detail_title)).getText().toString());
		// The header_right_small button is hidden on this weekly detail.
		assertEquals(View.GONE, d.findViewById(R.id.header_right_small).getVisibility());

		ArticleTabCategroryActivity a = categories(0);
		ListView l = page(a, 1).getRefreshableView();
		// On page 1, row 2 opens the medicine detail screen.
		l.performItemClick(l.getChildAt(2), 2, 0);
		d = detail(MedinineNewsDetailActivity.class, shadowOf(a).getNextStartedActivity());
		assertTrue(texts(d, android.R.id.content).startsWith("用药须知\nAntibiotics: finish the course\n2025-05-15\n来源：本院健康教育科\nStopping early"));

		// The list item carries only id 202, and the detail screen shows the full article for that
		// id.
		Intent item = new Intent().putExtra("list_item", new ListItemActicleModel(new JSONObject("{id: 202}")));
		d = detail(WeekArticleDetail2Activity.class, item);
		assertTrue(texts(d, android.R.id.content).startsWith("Weekly: flu season ends\nWeekly: flu season ends\n2025-05-20\n"));
	}

	@Test
	public void collectAndUncollectFromADetail() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		Activity d = detail(ArticleDetailActivity.class, article(1102));
		// The result code reports the collect state to the caller: 101 means not collected and 100
		// means collected.
		assertEquals(101, shadowOf(d).getResultCode());
		d.findViewById(R.id.header_right_small).performClick();
		AppRun.settle();
		assertEquals("Collected", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.server().collections(AppRun.USER).contains(1102L));
		assertEquals(100, shadowOf(d).getResultCode());
		// A new detail for the same article starts at 100, so the state comes from the server and
		// not from the first screen.
		assertEquals(100, shadowOf(detail(ArticleDetailActivity.class, article(1102))).getResultCode());
		d.findViewById(R.id.header_right_small).performClick();
		AppRun.settle();
		assertEquals("Removed from collection", ShadowToast.getTextOfLatestToast());
		assertFalse(AppRun.server().collections(AppRun.USER).contains(1102L));
		assertEquals(101, shadowOf(d).getResultCode());
	}
}
