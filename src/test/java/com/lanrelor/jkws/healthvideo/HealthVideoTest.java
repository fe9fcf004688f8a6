/*
 * Robolectric tests for the health video screens: the lecture and online video list, its search
 * box, and the screen with two separate lists. Each test calls the stub server first and uses its
 * baseUrl as the prefix of the video and page URLs it expects. search types a query and polls the
 * list until it holds the given number of rows. rows turns an adapter into one comparable string.
 * click finds a view by its exact text and taps it the way a user would, and other test classes
 * reuse click.
 */
package com.lanrelor.jkws.healthvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.lanrelor.jkws.healthvideo.model.VideoDoubleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import zj.health.patient.AppRun;
import zj.health.patient.activitys.WebClientActivity;

@RunWith(RobolectricTestRunner.class)
public class HealthVideoTest {

	@Test
	public void j30LectureVideoPlaysOnlineOneOpensItsPageSearchWithoutMatchShowsEmpty() {
		String base = AppRun.server().baseUrl();
		HealthVideoListStackActivity a = Robolectric.buildActivity(HealthVideoListStackActivity.class).setup().get();
		AppRun.settle();
		// A lecture video opens the player screen, which is built here from the intent the list
		// started.
		click(a.getWindow().getDecorView(), "Living with diabetes");
		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
		assertEquals(base + "video/1.mp4", video.getVideoURIString());
		// START shows that the player was told to play as well as given its URI.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// The query "cooking" leaves exactly one row, which holds Healthy cooking.
		search(a, "cooking", 1);
		click(a.getWindow().getDecorView(), "Healthy cooking");
		// An online video opens a web page screen instead of the player.
		WebClientActivity page = Robolectric.buildActivity(WebClientActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("Healthy cooking", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
		assertEquals(base + "video/12.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		// A query with no match leaves zero rows, and then the empty view shows its message.
		search(a, "xyz", 0);
		TextView empty = a.findViewById(android.R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(a.getString(R.string.healeth_video_no_video), empty.getText().toString());
	}

	@Test
	public void j31TwoListsScrollingTheOnlineListLoadsItsNextPage() {
		AppRun.server();
		HealthVideoActivity a = Robolectric.buildActivity(HealthVideoActivity.class).setup().get();
		AppRun.settle();
		ListView online = a.findViewById(R.id.list_online);
		assertTrue(AppRun.texts(a.findViewById(R.id.list_lecture)).startsWith("Living with diabetes\nHeart health basics\n"));
		// The counts are written as data rows plus one, so the rise to 9 + 1 below means exactly
		// one row was added.
		assertEquals(8 + 1, online.getCount());
		// Each online row is a GridView, and its item at position 1 is a VideoClassModel.
		assertEquals("Healthy cooking", ((VideoClassModel) ((GridView) online.getChildAt(0)).getItemAtPosition(1)).name);
		// Selecting the last position is what makes the list fetch its next page, and settle(100)
		// gives that fetch time to finish.
		online.setSelection(online.getCount() - 1);
		AppRun.settle(100);
		assertEquals(9 + 1, online.getCount());
		click(online, "Tai chi basics");
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(WebClientActivity.class.getName(), page.getComponent().getClassName());
		// The url extra is the page of the tapped video, built on the stub server's base URL.
		assertEquals(AppRun.server().baseUrl() + "video/27.html", page.getStringExtra("url"));
	}

	/** Rows as section:name|name; the server ends each list with an item that the parser drops. */
	@Test
	public void searchMatchesAnyPartOfTheNameAndPairsMatchesPerSectionInOrder() {
		AppRun.server();
		HealthVideoListStackActivity a = Robolectric.buildActivity(HealthVideoListStackActivity.class).setup().get();
		AppRun.settle();
		String all = rows(((StickyListHeadersListView) a.findViewById(R.id.list_view)).getAdapter());
		// The string shows items paired two per row within each section, never across sections:
		// section 0 ends with First aid for burns on its own before section 1 starts.
		assertTrue(all, all.startsWith("0:Living with diabetes|Heart health basics 0:First aid for burns 1:Morning exercises|"));
		assertTrue(all, all.endsWith(" 1:Safe medicine use|Drink more water 1:Tai chi basics"));
		// "HEALTH" matches Heart health basics, Healthy cooking and others, so case is ignored.
		// The one match in section 0 gives one row, and the three matches in section 1 give a pair
		// and a single.
		assertEquals("0:Heart health basics 1:Healthy cooking|Walking for health 1:Healthy teeth", rows(search(a, "HEALTH", 3)));
		// An empty query brings back the whole list, 11 rows, identical to the first load.
		assertEquals(all, rows(search(a, "", 11)));
	}

	/** Types the query; the filter runs on its own thread, so this waits until the list holds that many rows. */
	private static ListAdapter search(Activity a, String query, int rows) {
		((EditText) a.findViewById(R.id.search_text)).setText(query);
		ListAdapter list = ((StickyListHeadersListView) a.findViewById(R.id.list_view)).getAdapter();
		// This allows up to 400 settles of 10 ms. If the count never reaches rows, the loop simply
		// ends, and the caller's assertion reports the mismatch.
		for (int i = 0; i < 400 && list.getCount() != rows; i++) {
			AppRun.settle(10);
		}
		// The extra settle runs the work queued after the count changed, before the rows are read.
		AppRun.settle(100);
		return list;
	}

	private static String rows(ListAdapter list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			VideoDoubleModel row = (VideoDoubleModel) list.getItem(i);
			// _id is the section number written before the colon, for example "1:Healthy cooking".
			s.append(i == 0 ? "" : " ").append(row._id).append(':').append(row.model1.name);
			// model2 is null when a section has an odd number of items, so its last row holds a
			// single name.
			s.append(row.model2 == null ? "" : "|" + row.model2.name);
		}
		return s.toString();
	}

	/** Taps the shown text as a user does: its nearest view with a click listener, or the list row holding it. */
	public static void click(View root, String text) {
		// The text must be on screen: find returns null otherwise, and the loop below cannot walk
		// up from null.
		View v = find(root, text);
		// Walking up stops at the first view with a click listener, or at a list row, which is a
		// view whose parent is an AdapterView.
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			// The row's position and its item id are passed as a real tap would pass them, so item
			// listeners see the same arguments.
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		}
		// Settling runs whatever the tap posted, such as a started request, before the caller
		// checks the result.
		AppRun.settle();
	}

	private static View find(View v, String text) {
		// Only the whole text counts: a view whose text merely contains the given text is not a
		// match.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		// The search is depth-first in child order, so the first matching view wins when several
		// show the same text.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
