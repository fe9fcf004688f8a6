package com.lanrelor.rubik.user;

import static com.lanrelor.rubik.user.UserJobsTest.newUser;
import static com.lanrelor.rubik.user.UserJobsTest.s;
import static com.lanrelor.rubik.user.UserJobsTest.toast;
import static com.lanrelor.rubik.user.UserJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrelor.resource.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import zj.health.patient.AppRun;

/** The rules the user's jobs rest on: login, register checks, session loss. */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {
	private final ApiServer server = AppRun.server();

	@Test
	public void wrongPasswordOrUnknownNameIsRefused() {
		AppContext.isLogin = false;
		LoginActivity login = AppRun.logIn(AppRun.USER, "654321");
		assertEquals("Wrong user name or password", toast());
		assertFalse(login.isFinishing());
		assertFalse(AppContext.isLogin);
		AppRun.logIn("13000000000", AppRun.PASS);
		assertEquals("Wrong user name or password", toast());
		assertFalse(AppContext.isLogin);
	}

	@Test
	public void registerChecksPhonePasswordsAndSmsCode() {
		UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		View code = r.findViewById(R.id.user_config_num);
		View submit = r.findViewById(R.id.submit);
		assertFalse(code.isEnabled());
		assertFalse(submit.isEnabled());
		type(r, R.id.user_phone, "1380013800");
		code.performClick();
		assertEquals(s(R.string.valid_phone), toast());
		type(r, R.id.user_ver, "000000");
		type(r, R.id.user_pass, "abc");
		type(r, R.id.user_config_pass, "abc");
		assertTrue(submit.isEnabled());
		submit.performClick();
		assertEquals(s(R.string.valid_phone), toast());
		String phone = UserJobsTest.phone();
		type(r, R.id.user_phone, phone);
		submit.performClick();
		assertEquals(s(R.string.valid_pass), toast());
		type(r, R.id.user_pass, "abc123");
		submit.performClick();
		assertEquals(s(R.string.valid_pass_same), toast());
		type(r, R.id.user_config_pass, "abc123");
		submit.performClick();
		AppRun.settle();
		assertEquals("Wrong SMS code", toast());
		assertNull(server.user(phone));

		UserJobsTest.register(Robolectric.buildActivity(UserRegisterActivity.class).setup().get(), AppRun.USER, "abc123");
		assertEquals("This phone is already registered", toast());
	}

	@Test
	public void onlyALostSessionOpensLoginAndLoggingOutEndsTheSession() {
		newUser();
		String session = AppContext.session;
		UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
		type(pass, R.id.old_pass, "abc999");
		type(pass, R.id.new_pass, "abc654");
		type(pass, R.id.new_pass_2, "abc654");
		pass.findViewById(R.id.submit).performClick();
		AppRun.settle();
		assertEquals("Wrong old password", toast());
		assertTrue(AppContext.isLogin);
		assertFalse(pass.isFinishing());

		Robolectric.buildActivity(UserSettingActivity.class).setup().get().findViewById(R.id.submit).performClick();
		AppRun.settle();
		AppContext.isLogin = true;
		AppContext.session = session;
		UserJobsTest.userTab();
		assertFalse(AppContext.isLogin);
		assertEquals("Please log in", toast());
	}
}
