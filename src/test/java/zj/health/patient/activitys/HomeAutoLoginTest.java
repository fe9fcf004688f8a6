/*
 * Builds HomeActivity to check that starting it uploads the stored click counts and empties the
 * local store. It then logs in with remember and auto login checked, and clears the in-memory
 * login to act like a new start. A new login screen must show the stored name, password and auto
 * box, and a new HomeActivity must log in by itself. The test ends by switching auto login off in
 * AppConfig.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import zj.health.patient.AppRun;
import zj.health.patient.model.ModularClick;

/** J1: the start uploads the click counts; with a remembered login the next start logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class HomeAutoLoginTest {

	@Test
	public void startUploadsClicksAndLogsInByItselfWhenRemembered() {
		ApiServer server = AppRun.server();
		AppContext.isLogin = false;
		// Counting before the start means only this start's uploads are looked at below.
		int before = server.statistics().size();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		List<Object> sent = server.statistics();
		// The new upload records must contain this api_name entry.
		assertTrue(sent.subList(before, sent.size()).toString().contains("api_name=10,"));
		// After the upload, no click records are left locally.
		assertTrue(ModularClick.queryAll(home).isEmpty());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText(AppRun.USER);
		((EditText) login.findViewById(R.id.login_pass)).setText(AppRun.PASS);
		// Both remember and auto login are turned on before submitting, so both are stored.
		login.findViewById(R.id.login_remember).performClick();
		login.findViewById(R.id.login_auto).performClick();
		login.findViewById(R.id.submit).performClick();
		AppRun.settle();
		// Clearing the static login state stands for the app being started again.
		AppContext.isLogin = false;
		AppContext.session = null;

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(AppRun.USER, ((EditText) login.findViewById(R.id.login_name)).getText().toString());
		assertEquals(AppRun.PASS, ((EditText) login.findViewById(R.id.login_pass)).getText().toString());
		// The stored values come back into a fresh login screen.
		assertTrue(((CheckBox) login.findViewById(R.id.login_auto)).isChecked());
		// Building HomeActivity again, then settling, must log in with the stored values.
		Robolectric.buildActivity(HomeActivity.class).setup();
		AppRun.settle();
		assertTrue(AppContext.isLogin);
		assertNotNull(AppContext.session);
		// Later tests start logged out.
		AppConfig.getInstance(home).set(AppConfig.AUTO_LOGIN, "0");
	}
}
