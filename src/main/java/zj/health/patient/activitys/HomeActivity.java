/*
 * Hosts the two-tab home screen: a FragmentTabHost swaps HomePageFragment and UserPageFragment
 * into the container frame, and two bottom buttons pick the tab. The chosen index lives in
 * position, which is saved and restored through StateInjector so enable() can redraw the labels
 * after recreation. onCreate also starts an update check, records a daily-active click, sends a
 * click-collection request and, if saved settings allow, logs in automatically; onNewIntent either
 * leaves for the login screen or retries that login. The activity listens on the event bus only
 * while resumed, and back must be pressed twice within AppConfig.EXIT_TIME to leave.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanrelor.jkws.rubik.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserPageFragment;
import com.lanrelor.rubik.user.task.LoginTask;

import zj.health.patient.StateInjector;
import zj.health.patient.BusProvider;
import zj.health.patient.model.ModularClick;
import zj.health.patient.task.CollectClickTask;
import zj.health.patient.utils.Toaster;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

		
	@InjectView(R.id.activity_1)
	TextView activity_1;
	@InjectView(R.id.layout_btn_1)
	LinearLayout layout_1;
	
	@InjectView(R.id.layout_btn_2)
	LinearLayout layout_2;
	@InjectView(R.id.activity_2)
	TextView activity_2;
	private FragmentTabHost mTabHost;
	@InjectView(R.id.container)
	FrameLayout mContainer;
	
	public static final int NOTICE_PUSH = 1, HEALTH_PUSH = 2, DOCTOR_REGISTER = 3,
			HEALTH_CATEGRORY = 4, EAT_SPORT = 5, HEALTH_LECTURE = 6;

	public CompoundButton currentButtonView;

	/**
	 * Index of the selected tab, 0 for HomePageFragment and 1 for UserPageFragment, following the
	 * addTab order in initTab; package-private so HomeActivity$$Icicle can read and write it.
	 */
	int position;
			

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores position before the layout exists; onCreate then sets the labels for tab 0, and
		// onRestoreInstanceState later applies the restored value through enable().
		StateInjector.restoreInstanceState(this, savedInstanceState);
		setContentView(R.layout.layout_home_new);
		// Must follow setContentView so the ids resolve; the listener and setEnabled calls below
		// need these fields set.
		ButterKnife.inject(this);
		UpdateUitl.update(this, false);
		ModularClick.update(this, ModularClick.DAY_ACTIVE_COUNT);
		new CollectClickTask(this, this).requestIndex();
		layout_1.setOnClickListener(this);
		layout_2.setOnClickListener(this);
		
		initTab();
		
		// Matches the label state onClick sets for position 0: activity_1 enabled, activity_2
		// disabled.
		activity_1.setEnabled(true);
		activity_2.setEnabled(false);
		autoLogin(getIntent());
	}
	
	
	private void initTab() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.container);

		mTabHost.addTab(mTabHost.newTabSpec("HomePageFragment")
				.setIndicator("HomePageFragment"), HomePageFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("UserPageFragment")
				.setIndicator("UserPageFragment"), UserPageFragment.class, null);
	}
	

	
	
	/**
	 * Logs in only when both the auto_login and re_pass settings equal "1", using the stored user
	 * name and the decrypted password; a null intent skips it.
	 */
	private void autoLogin(Intent intent) {
		if (intent != null) {
			AppConfig conf = AppConfig.getInstance(HomeActivity.this);
			String auto = conf.get("auto_login");
			String reme = conf.get("re_pass");
			if ("1".equals(auto) && "1".equals(reme)) {
				String userName = conf.get("user_name");
				String userPass = conf
						.getDecrypt("pass_word");
				new LoginTask(this, this).setClass(userName, userPass)
						.requestIndex();
			}
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		StateInjector.restoreInstanceState(this, savedInstanceState);
		enable();
	}
	
	/**
	 * Enables both labels, then disables the one onClick disables for the same position; any value
	 * other than 0 or 1 leaves both enabled.
	 */
	private void enable(){
		activity_1.setEnabled(true);
		activity_2.setEnabled(true);
		switch (position) {
		case 0:
			activity_2.setEnabled(false);
			break;
		case 1:
			activity_1.setEnabled(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		StateInjector.saveInstanceState(this, outState);
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The exit extra comes from the update flow's exit listener in UpdateUitl; it replaces
		// this activity with the login screen.
		if (intent.getBooleanExtra("exit", false)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			autoLogin(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so bus events reach this activity only while it
		// is in front.
		BusProvider.getInstance().register(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		activity_1.setEnabled(true);
		activity_2.setEnabled(true);
		// A click from any other view leaves position unchanged, so setCurrentTab below re-selects
		// the current tab, with both labels left enabled.
		switch (v.getId()) {
		
		case R.id.layout_btn_1:
			position = 0;
			activity_2.setEnabled(false);
			break;
		case R.id.layout_btn_2:
			position = 1;
			activity_1.setEnabled(false);
			break;
		}
		mTabHost.setCurrentTab(position);
	}
	
		
	private long lastBackPressTime;	
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
         
		if (keyCode == KeyEvent.KEYCODE_BACK
				) {
			// The first press stores the time, shows a toast and consumes the key; a second press
			// within EXIT_TIME milliseconds clears the login flag and finishes. If EXIT_TIME were
			// 2000, presses 1500 ms apart would exit, while presses 2500 ms apart would restart
			// the wait.
			if ((System.currentTimeMillis() - lastBackPressTime) < AppConfig.EXIT_TIME) {
				AppContext.isLogin = false;
				finish();
			} else {
				lastBackPressTime = System.currentTimeMillis();
				Toaster.show(this, com.baidu.navisdk.R.id.bnav_rg_next_road_name);
				return true;
			}
		}
		// Other keys, and the exiting back press, return false so default handling still runs.
		return false;
	}
}
