/*
 * Shows account settings: logout, password change, profile edit and six push-notification
 * checkboxes. initData() sets each checkbox's starting state from an AppConfig key. Toggling a box
 * sends a PushSettingTask with a type code from "1" to "6", and onLoadPushSettingFinish stores "1"
 * or "0" under the matching key and sets the box to match. onLoginOutFinish clears the session and
 * returns to the home activity, and a child screen that returns result 1002 closes this one as
 * well.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.task.LoginOutTask;
import com.lanrelor.rubik.user.task.PushSettingTask;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class UserSettingActivity extends BaseLoadingActivity<String> {
    CheckBox push_acitivty;
    CheckBox push_video;
    CheckBox push_register;
    CheckBox push_sport;
    CheckBox push_article;
    CheckBox push_lecture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_setting);

        ui();
        new HeaderView(this).setTitle(R.string.user_center_setting);

    }

    private void ui() {
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The local session is left untouched here; it is cleared only in
                // onLoginOutFinish.
                new LoginOutTask(UserSettingActivity.this, UserSettingActivity.this).requestIndex();
            }
        });
        findViewById(R.id.user_updapass).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both child screens use request code 1000. onActivityResult ignores the code and
                // reacts only to result 1002.
                startActivityForResult(new Intent(UserSettingActivity.this, UpdatePassActivity.class), 1000);
            }
        });
        findViewById(R.id.user_updata_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UserSettingActivity.this, UpdateUserInfo1Activity.class),
                        1000);
            }
        });
        push_acitivty = ButterKnife.findById(this, R.id.push_acitivty);
        push_video = ButterKnife.findById(this, R.id.push_video);
        push_register = ButterKnife.findById(this, R.id.push_register);
        push_article = ButterKnife.findById(this, R.id.push_article);
        push_sport = ButterKnife.findById(this, R.id.push_sport);
        push_lecture = ButterKnife.findById(this, R.id.push_lecture);
        // initData() runs before the listeners are attached, so restoring the stored states sends
        // no PushSettingTask requests.
        initData();
        // Type codes: 1 public notice, 2 video, 3 register, 4 article, 5 sport, 6 lecture. They
        // match the cases in onLoadPushSettingFinish.
        push_acitivty.setOnCheckedChangeListener(new PushRadioListener("1"));
        push_video.setOnCheckedChangeListener(new PushRadioListener("2"));
        push_register.setOnCheckedChangeListener(new PushRadioListener("3"));
        push_article.setOnCheckedChangeListener(new PushRadioListener("4"));
        push_sport.setOnCheckedChangeListener(new PushRadioListener("5"));
        push_lecture.setOnCheckedChangeListener(new PushRadioListener("6"));
    }


    private void initData() {
        AppConfig mConfig = AppConfig.getInstance(UserSettingActivity.this);
        String push_public_notice = mConfig.get("push_public_notice");
        String push_health_video = mConfig.get("push_health_video");
        String push_doctor_register = mConfig.get("push_doctor_register");
        String push_health_article = mConfig.get("push_health_article");
        String push_eat_sport = mConfig.get("push_eat_sport");
        String push_health_lecture = mConfig.get("push_health_lecture");
        Log.v("dddddddddddddd", push_public_notice + "-" + push_health_video + "-" + push_doctor_register
                + "-" + push_health_article + "-" + push_eat_sport + "-");
        // Only the exact string "0" clears a box; null, "1" or any other value checks it.
        if ("0".equals(push_public_notice)) {
            push_acitivty.setChecked(false);
        } else {
            push_acitivty.setChecked(true);
        }
        if ("0".equals(push_health_video)) {
            push_video.setChecked(false);
        } else {
            push_video.setChecked(true);
        }
        if ("0".equals(push_doctor_register)) {
            push_register.setChecked(false);
        } else {
            push_register.setChecked(true);
        }
        if ("0".equals(push_health_article)) {
            push_article.setChecked(false);
        } else {
            push_article.setChecked(true);
        }
        if ("0".equals(push_eat_sport)) {
            push_sport.setChecked(false);
        } else {
            push_sport.setChecked(true);
        }
        if ("0".equals(push_health_lecture)) {
            push_lecture.setChecked(false);
        } else {
            push_lecture.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 closes this screen as well, whichever child returned it.
        if (resultCode == 1002) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(String result) {

    }

    public void onLoginOutFinish(String result) {
        AppConfig appConfig = AppConfig.getInstance(this);
        // Clears the in-memory login state and turns auto login off before leaving the screen.
        AppContext.isLogin = false;
        AppContext.session = null;
        appConfig.set("auto_login", "0");
        Intent intent = new Intent();
        intent.setClassName(this, "zj.health.patient.activitys.HomeActivity");
        // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity is brought to the front, the
        // activities above it in the task are finished, and that instance is reused instead of
        // being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    class PushRadioListener implements android.widget.CompoundButton.OnCheckedChangeListener {



        /**
         * Type code sent with each request; each checkbox has its own listener instance.
         */
        private String push_type;

        public PushRadioListener(String push_type) {
            this.push_type = push_type;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A setChecked call from onLoadPushSettingFinish reaches this only if it changes the
            // box's state, because CompoundButton ignores same-value updates.
            new PushSettingTask(UserSettingActivity.this, UserSettingActivity.this).setClass(push_type,
                    isChecked).requestIndex();
        }
    }

    public void onLoadPushSettingFinish(String push_type, boolean is_push) {
        AppConfig mConfig = AppConfig.getInstance(UserSettingActivity.this);
        Log.v("dcccccc", push_type + "-");
        // Integer.valueOf throws NumberFormatException for non-numeric text. Any number other than
        // 1 to 5 falls to default and updates the lecture setting.
        switch (Integer.valueOf(push_type)) {
            case 1:
                if (is_push)
                    mConfig.set("push_public_notice", "1");
                else
                    mConfig.set("push_public_notice", "0");
                // The config is written before the box is synced, so it matches what initData()
                // reads the next time the screen opens.
                push_acitivty.setChecked(is_push);
                break;
            case 2:
                if (is_push)
                    mConfig.set("push_health_video", "1");
                else
                    mConfig.set("push_health_video", "0");
                push_video.setChecked(is_push);
                break;
            case 3:
                if (is_push)
                    mConfig.set("push_doctor_register", "1");
                else
                    mConfig.set("push_doctor_register", "0");
                push_register.setChecked(is_push);
                break;
            case 4:
                if (is_push)
                    mConfig.set("push_health_article", "1");
                else
                    mConfig.set("push_health_article", "0");
                push_article.setChecked(is_push);
                break;
            case 5:
                if (is_push)
                    mConfig.set("push_eat_sport", "1");
                else
                    mConfig.set("push_eat_sport", "0");
                push_sport.setChecked(is_push);
                break;
            default:
                if (is_push)
                    mConfig.set("push_health_lecture", "1");
                else
                    mConfig.set("push_health_lecture", "0");
                push_lecture.setChecked(is_push);
                break;
        }
    }
}
