/*
 * Robolectric test of the home screen shortcuts 7 to 9, with shortcut 7 tapped twice. Each tap
 * must start the expected screen, and that screen must show the expected title. Each tap also
 * counts a click in the local ModularClick table. The final checks expect one row per api id,
 * holding its name, its count and today's date.
 */
package com.lanrelor.rubik.healthpedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lanrelor.jkws.rubik.R;
import com.lanrelor.rubik.healthpedia.fristaid.FristAidFristListActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolListActivity;
import com.yaming.utils.TimeUtils;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.AppRun;
import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.db.CollectDataHelper;
import zj.health.patient.model.ModularClick;

/** J37: first aid, health category and health tools open from the home shortcuts and count their clicks. */
@RunWith(RobolectricTestRunner.class)
public class HealthpediaTest {

	@Test
	public void shortcutsSevenToNineOpenTheirScreensAndCountClicks() throws Exception {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		// Screens started while home loads are drained here, so each later getNextStartedActivity
		// returns the shortcut's own intent.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		int[] shortcuts = {R.id.action_7, R.id.action_7, R.id.action_8, R.id.action_9};
		Class<?>[] screens = {FristAidFristListActivity.class, FristAidFristListActivity.class,
				HealthCategoryActivity.class, ToolListActivity.class};
		int[] titles = {R.string.healthpedia_first_aid, R.string.healthpedia_first_aid,
				R.string.healthpedia_category, R.string.healthpedia_tools};
		for (int i = 0; i < shortcuts.length; i++) {
			home.findViewById(shortcuts[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertEquals(home.getString(titles[i]), ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
			// Setting the first click's date back to 2000-01-01 makes the second tap on shortcut 7
			// land on a later day. releaseHelper balances the getHelper call.
			if (i == 0) { // the next click comes on a later day
				ModularClick row = ModularClick.queryByApiId(home, "7").get(0);
				row.apiDate = "2000-01-01";
				CollectDataHelper.getHelper(home).getModularClickDao().update(row);
				OpenHelperManager.releaseHelper();
			}
		}
		String[][] rows = {{"7", "FIRST_AID_GUIDE", "2"}, {"8", "HEALTH_CATEGORY", "1"}, {"9", "HEALTH_TOOLS", "1"}};
		for (String[] row : rows) {
			List<ModularClick> db = ModularClick.queryByApiId(home, row[0]);
			assertEquals(1, db.size());
			assertEquals(row[1], db.get(0).apiName);
			// Shortcut 7 still has one row, with a count of 2 and today's date. So a click on a
			// later day adds to the count and moves the date forward, and does not start a new
			// row.
			assertEquals(Long.parseLong(row[2]), db.get(0).count);
			assertEquals(TimeUtils.date2string(new Date()), db.get(0).apiDate);
		}
	}
}
