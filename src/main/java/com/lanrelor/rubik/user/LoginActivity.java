/*
 * Logs the user in with the typed name and password. onCreate fills the fields from AppConfig: the
 * stored name, or the "phone" extra, and the decrypted password when remembering is on. The submit
 * button starts LoginTask; the forget button starts ForgetPassTask with the name only. When
 * loading finishes, onLoadFinish saves the user name, stores the profile again, saves the remember
 * and auto-login flags and the password, then closes the screen, setting a result only when "from"
 * is 1.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.ForgetPassTask;
import com.lanrelor.rubik.user.task.LoginTask;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * Login by name and password. It keeps the remembered login (re_pass, auto_login, user_name,
 * encrypted pass_word) that HomeActivity's auto-login reads. Extras: "from" 1 when the session was
 * lost (LOGIN_RESULT_CODE is returned), "phone" after a registration.
 */
public class LoginActivity extends BaseLoadingActivity<UserModel> {

    /**
     * Login name. onLoadFinish saves it as AppConfig's user name.
     */
    EditText name;
    EditText pass;
    /**
     * Its checked state decides whether RE_PASS is "1" and whether the password is stored.
     */
    CheckBox remember;
    /**
     * Saved as AUTO_LOGIN "1" or "0".
     */
    CheckBox auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        new HeaderView(this).setTitle(R.string.user_login_title);
        name = ButterKnife.findById(this, R.id.login_name);
        pass = ButterKnife.findById(this, R.id.login_pass);
        remember = ButterKnife.findById(this, R.id.login_remember);
        auto = ButterKnife.findById(this, R.id.login_auto);

        AppConfig config = AppConfig.getInstance(this);
        String phone = getIntent().getStringExtra("phone");
        // A "phone" extra, set after a registration, replaces the stored user name.
        name.setText(TextUtils.isEmpty(phone) ? config.getUserName() : phone);
        // The stored password is filled only when RE_PASS is "1" and there is no "phone" extra, so
        // after a registration the password field stays empty and remember stays unchecked.
        if ("1".equals(config.get(AppConfig.RE_PASS)) && TextUtils.isEmpty(phone)) {
            remember.setChecked(true);
            pass.setText(config.getDecrypt(AppConfig.PASS_WORD));
        }
        // Auto-login is restored whatever the phone extra holds.
        auto.setChecked("1".equals(config.get(AppConfig.AUTO_LOGIN)));

        ButterKnife.findById(this, R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and password are read at tap time, so any edits after onCreate are sent.
                new LoginTask(LoginActivity.this, LoginActivity.this)
                        .setClass(name.getText().toString(), pass.getText().toString()).requestIndex();
            }
        });
        ButterKnife.findById(this, R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserRegisterActivity.class));
            }
        });
        ButterKnife.findById(this, R.id.login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password recovery uses only the name field.
                new ForgetPassTask(LoginActivity.this, LoginActivity.this)
                        .setClass(name.getText().toString()).requestIndex();
            }
        });
    }

    @Override
    public void onLoadFinish(UserModel model) {
        AppConfig config = AppConfig.getInstance(this);
        // Set first, before the profile and the encrypted password are stored.
        config.setUserName(name.getText().toString());
        // LoginTask stored the profile before the user name was set (storeEncrypt needs it):
        // store it again under this name.
        model.store(this);
        config.set(AppConfig.RE_PASS, remember.isChecked() ? "1" : "0");
        config.set(AppConfig.AUTO_LOGIN, auto.isChecked() ? "1" : "0");
        // With remember unchecked, null is passed in place of the typed password.
        config.storeEncrypt(AppConfig.PASS_WORD, remember.isChecked() ? pass.getText().toString() : null);
        // Only a caller that passed "from" 1 gets LOGIN_RESULT_CODE. Otherwise no result is set,
        // and the caller sees the default cancel result.
        if (getIntent().getIntExtra("from", 0) == 1) {
            setResult(AppContext.LOGIN_RESULT_CODE);
        }
        finish();
    }
}
