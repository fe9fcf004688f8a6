/*
 * Runs a phone registration screen: the user types a phone number, asks for a verification code,
 * then submits phone, password and code. ui() binds the views and click handlers, and init() hands
 * the four fields and the submit button to a TextWatcherFactory and attaches phoneWatcher. Asking
 * for a code starts a 60-second TimeCount that disables the code button and sets isRun, which
 * stops phoneWatcher from re-enabling the button mid-countdown. The activity listens on the shared
 * bus only between onResume and onPause, and a RegisterSuccessEvent opens LoginActivity with the
 * phone number.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.UserRegisterTask;
import com.yaming.utils.ActivityUtils;
import com.yaming.valid.ValidUtils;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

public class UserRegisterActivity extends BaseLoadingActivity<Void> {

    EditText user_ver;

    Button number;

    EditText phone;

    EditText pass;

    EditText Configpass;

    Button submit;

    private String nextTimes;

    private TextWatcherFactory watcherFactory;

    /**
     * True while the code countdown is ticking: onTick sets it and onFinish clears it. It is
     * package-private because UserRegisterActivity$$Icicle reads and writes it directly.
     */
    boolean isRun = false;

    private TextWatcher phoneWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            // Skipped during a countdown, so typing in the phone field cannot re-enable the code
            // button before onFinish does.
            if (!isRun) {
                update();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_register);
        ui();
        new HeaderView(this).setTitle(R.string.user_register_title);
        watcherFactory = new TextWatcherFactory();
        // init() uses the views bound by ui() and the watcherFactory created above, so it must run
        // after both.
        init();

    }

    private void ui() {
        number = ButterKnife.findById(this, R.id.user_config_num);
        phone = ButterKnife.findById(this, R.id.user_phone);
        pass = ButterKnife.findById(this, R.id.user_pass);
        user_ver = ButterKnife.findById(this, R.id.user_ver);
        Configpass = ButterKnife.findById(this, R.id.user_config_pass);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
        number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNum();
            }
        });
    }

    private void init() {
        nextTimes = getString(R.string.user_next_times);
        watcherFactory.addEdit(phone).addEdit(user_ver).addEdit(pass).addEdit(Configpass);
        watcherFactory.setSubmit(submit);
        phone.addTextChangedListener(phoneWatcher);
    }

    private void update() {
        // Any non-empty phone text enables the code button; the full format check happens later in
        // getNum().
        number.setEnabled(validPhone());
    }

    private boolean validPhone() {
        return !TextUtils.isEmpty(phone.getText());
    }

    public void submit() {
        // The checks run in order and stop at the first failure, so only one toast shows: phone
        // format, then the password rule, then whether the password matches its confirmation. The
        // verification code is sent as typed, with no check.
        if (!ValidUtils.isValidPhoneNumber(phone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass.getText().toString(), Configpass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else {
            UserRegisterTask userRegisterTask = new UserRegisterTask(this, this);
            userRegisterTask.setParams(phone.getText().toString(), pass.getText().toString(), user_ver.getText().toString());
            userRegisterTask.requestIndex();
        }
    }

    public void getNum() {
        if (!ValidUtils.isValidPhoneNumber(phone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else {
            PhoneValidTask phoneValidTask = new PhoneValidTask(this, this);
            phoneValidTask.setClass(phone.getText().toString()).requestIndex();
            // The countdown starts as soon as the request is issued and does not wait for its
            // result.
            start();
        }
    }

    private TimeCount timeCount;

    public void start() {
        // This runs 60 s in 1 s ticks. The label uses whole seconds rounded down, so 59500 ms left
        // shows 59. A countdown still running is cancelled first.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        timeCount.start();// 开始计时
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the default label and clears isRun, so phoneWatcher controls the button
            // again.
            number.setEnabled(true);
            number.setText(R.string.user_ver_tip);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            number.setEnabled(false);
            isRun = true;
            // nextTimes, loaded in init(), is used as a format string, and the seconds text is its
            // only argument.
            number.setText(String.format(nextTimes, String.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending countdown so no later tick touches the button after the activity is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so RegisterSuccessEvent reaches this screen
        // only while it is in the foreground.
        BusProvider.getInstance().register(this);
        watcherFactory.valid();
        // Unlike phoneWatcher, this runs even during a countdown and may enable the button, but
        // the next tick disables it again within a second.
        update();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        ActivityUtils.startActivity(this, LoginActivity.class,
                new ActivityUtils.OnIntentPutListener() {

                    @Override
                    public void put(Intent intent) {
                        // The phone field is read when the intent is built and passed under the
                        // "phone" extra.
                        intent.putExtra("phone", phone.getText().toString());
                    }
                });
    }

    @Override
    public void onLoadFinish(Void result) {

    }
}
