package zj.health.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrelor.jkws.rubik.R;
import com.lanrelor.rubik.user.UserPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.activitys.HomePageFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	@Test
	public void appStartsOnHomeTabWithNineShortcutsAndUserTabOpens() {
		AppRun.server();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		Fragment tab = home.getSupportFragmentManager().findFragmentByTag("HomePageFragment");
		assertTrue(tab instanceof HomePageFragment);
		int[] shortcuts = {R.id.action_1, R.id.action_2, R.id.action_3, R.id.action_4, R.id.action_5,
				R.id.action_6, R.id.action_7, R.id.action_8, R.id.action_9};
		for (int id : shortcuts) {
			assertEquals(View.VISIBLE, tab.getView().findViewById(id).getVisibility());
		}
		assertTrue(home.findViewById(R.id.activity_1).isEnabled());
		assertFalse(home.findViewById(R.id.activity_2).isEnabled());

		home.findViewById(R.id.layout_btn_2).performClick();
		AppRun.settle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("UserPageFragment") instanceof UserPageFragment);
		assertTrue(home.findViewById(R.id.activity_2).isEnabled());
		assertFalse(home.findViewById(R.id.activity_1).isEnabled());
	}
}
