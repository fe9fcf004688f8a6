/*
 * Checks the refusals the user jobs depend on. A wrong password leaves the user logged out on the
 * login screen, while a wrong old password on the change screen keeps both the login and the
 * screen. The register screen enables its buttons once fields are filled, then checks phone,
 * password and repeat on click, in that order, each with its own toast.
 */
package com.lanrelor.rubik.user;

import static com.lanrelor.rubik.user.UserJobsTest.s;
import static com.lanrelor.rubik.user.UserJobsTest.toast;
import static com.lanrelor.rubik.user.UserJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrelor.resource.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.AppRun;

/** The rules the user's jobs rest on: refused logins and requests, register checks. */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {
	/** A refused login leaves the user logged out; a refused request keeps the login and the screen. */
	@Test
	public void wrongPasswordsAreRefusedAndARefusedRequestKeepsTheLogin() {
		// Starts the server and points the app at it before any request is sent.
		AppRun.server();
		AppContext.isLogin = false;
		// AppRun.logIn returns the login screen, so its finishing state shows whether the login
		// went through.
		LoginActivity login = AppRun.logIn(AppRun.USER, "654321");
		assertEquals("Wrong user name or password", toast());
		assertFalse(login.isFinishing());
		assertFalse(AppContext.isLogin);

		// A good login comes first, so the next refusal can be shown not to clear it.
		AppRun.logIn(AppRun.USER, AppRun.PASS);
		UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
		type(pass, R.id.old_pass, "abc999");
		type(pass, R.id.new_pass, "abc654");
		type(pass, R.id.new_pass_2, "abc654");
		pass.findViewById(R.id.submit).performClick();
		AppRun.settle();
		assertEquals("Wrong old password", toast());
		assertTrue(AppContext.isLogin);
		assertFalse(pass.isFinishing());
	}

	@Test
	public void registerChecksPhoneAndPasswords() {
		UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		View code = r.findViewById(R.id.user_config_num);
		View submit = r.findViewById(R.id.submit);
		// Both buttons start disabled while the fields are empty.
		assertFalse(code.isEnabled());
		assertFalse(submit.isEnabled());
		// Ten digits, one fewer than phone() gives, so the code request is refused.
		type(r, R.id.user_phone, "1380013800");
		code.performClick();
		assertEquals(s(R.string.valid_phone), toast());
		type(r, R.id.user_ver, "000000");
		type(r, R.id.user_pass, "abc");
		type(r, R.id.user_config_pass, "abc");
		// Submit is enabled once every field has text; the checks only run on click.
		assertTrue(submit.isEnabled());
		submit.performClick();
		// The phone is checked before the passwords, so the short phone is reported first.
		assertEquals(s(R.string.valid_phone), toast());
		type(r, R.id.user_phone, UserJobsTest.phone());
		submit.performClick();
		// With a valid phone, the password "abc" is refused next.
		assertEquals(s(R.string.valid_pass), toast());
		type(r, R.id.user_pass, "abc123");
		submit.performClick();
		// A password that differs from its repeat is reported last.
		assertEquals(s(R.string.valid_pass_same), toast());
	}
}
