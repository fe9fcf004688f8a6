/*
 * Checks the user's collections list against the server. Collecting happens through the article
 * detail screens, and the list must drop a row only when the opened detail reports an uncollect
 * through its result code. openAndBack plays the list-to-detail-and-back round trip, passing on
 * whatever result the detail set. The last part recreates the list while a detail is open and
 * delivers the result to the new instance by request code. That shows the rebuilt screen still
 * removes the row that was opened.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrelor.rubik.article.ArticleDetailActivity;
import com.lanrelor.rubik.article.ArticleTest;
import com.lanrelor.rubik.article.WeekArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import zj.health.patient.AppRun;
import zj.health.patient.model.ListItemActicleModel;

@RunWith(RobolectricTestRunner.class)
public class UserCollectTest {

	/** Taps the detail's collect button (collect, or uncollect when collected). */
	private static void tapCollect(Activity detail) {
		// Settling lets the toggle's request to the server finish before the caller reads the list
		// or the server's collections.
		detail.findViewById(R.id.header_right_small).performClick();
		AppRun.settle();
	}

	/** Opens the row's article as the list does; uncollects it there or not, then goes back. */
	@SuppressWarnings("unchecked")
	private static void openAndBack(Activity list, ListView l, int position, boolean uncollect) throws Exception {
		l.performItemClick(l.getChildAt(position), position, 0);
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		// The detail class comes from the started intent, because the list opens either the plain
		// or the weekly detail depending on the row. The generic cast here is why the method
		// suppresses unchecked warnings.
		Activity d = ArticleTest.detail((Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName()), started.intent);
		if (uncollect) {
			tapCollect(d);
		}
		// The list gets the detail's own result code, so whether a row is dropped depends only on
		// what the detail set. The settle waits for any reload the result starts.
		shadowOf(list).receiveResult(started.intent, shadowOf(d).getResultCode(), null);
		AppRun.settle();
	}

	private static String title(ListView l, int position) {
		return ((ListItemActicleModel) l.getItemAtPosition(position)).title;
	}

	@Test
	public void articleUncollectedFromMyCollectionsLeavesIt() throws Exception {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		tapCollect(ArticleTest.detail(ArticleDetailActivity.class, new Intent().putExtra("article_id", 1103L)));
		tapCollect(ArticleTest.detail(WeekArticleDetailActivity.class, new Intent().putExtra("article_id", 203L)));
		Activity a = Robolectric.buildActivity(UserCollectHistoryActivity.class).setup().get();
		AppRun.settle();
		ListView l = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Rows 1 and 2 are the two articles just collected, the weekly one first. Row 0 and the
		// last row are not read as articles, matching the pull list's header and footer.
		assertEquals("Weekly: blood donation day Breakfast matters", title(l, 1) + " " + title(l, 2));
		int rows = l.getCount();

		// Opening a row without uncollecting must leave the count unchanged.
		openAndBack(a, l, 1, false);
		assertEquals(rows, l.getCount());
		openAndBack(a, l, 2, true);
		assertEquals(rows - 1, l.getCount());
		assertEquals("Weekly: blood donation day", title(l, 1));
		// Scans the remaining data rows, stopping before the footer, so the uncollected title is
		// shown to be gone everywhere and not only from position 2.
		for (int i = 2; i < l.getCount() - 1; i++) {
			assertFalse(title(l, i).equals("Breakfast matters"));
		}
		// The removal must also reach the server, not just the screen.
		assertFalse(AppRun.server().collections(AppRun.USER).contains(1103L));

		// The screen rebuilt (the device turned) while a row is open: the row left is the one opened.
		tapCollect(ArticleTest.detail(ArticleDetailActivity.class, new Intent().putExtra("article_id", 1103L)));
		// The controller is kept so the same screen can be recreated below.
		ActivityController<UserCollectHistoryActivity> c = Robolectric.buildActivity(UserCollectHistoryActivity.class).setup();
		AppRun.settle();
		l = ((PullToRefreshListView) c.get().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		l.performItemClick(l.getChildAt(2), 2, 0);
		// Only the request code is kept, because the recreated activity has no record of having
		// started the detail.
		int request = shadowOf(c.get()).getNextStartedActivityForResult().requestCode;
		a = c.recreate().get();
		AppRun.settle();
		// The result is delivered straight to onActivityResult with the request code from before
		// the recreate. Result 101 is the same code the test expects to remove a row.
		shadowOf(a).callOnActivityResult(request, 101, null);
		l = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		assertEquals(rows - 1, l.getCount());
		// The count drops by one and Breakfast matters is left at row 1, so the row removed is the
		// one at position 2 that was opened.
		assertEquals("Breakfast matters", title(l, 1));
	}
}
