/*
 * Robolectric test of the notices. It logs in, opens the notice list, checks its one row, and taps
 * that row's title. It then builds the detail screen from the intent the tap started, and checks
 * the detail's header lines and the HTML body given to its WebView.
 */
package com.lanrelor.jkws.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanrelor.jkws.healthvideo.HealthVideoTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.AppRun;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void j34NoticesListOpensTheNoticeDetail() {
		AppRun.server();
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		AppRun.settle(100);
		// The lines are the header title, then the notice's title, date and summary, then the
		// detail link's label.
		assertEquals("活动通知\nHoliday opening hours\n2025-05-28\nOutpatient hours over the holiday.\n查看详情\n",
				AppRun.texts(list.getWindow().getDecorView()));
		HealthVideoTest.click(list.getWindow().getDecorView(), "Holiday opening hours");
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		AppRun.settle();
		assertEquals("通知详情\nHoliday opening hours\n2025-05-28\n", AppRun.texts(detail.getWindow().getDecorView()));
		// The body is loaded as data with a base URL rather than from a link, so the assertion
		// compares the raw HTML string.
		assertEquals("<p>The outpatient clinic opens 8:00-12:00 on holidays. The emergency room is open all day.</p>",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
	}
}
