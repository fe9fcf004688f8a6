/*
 * Screen for editing the user's profile: name, age group, level, unit and sex. onCreate binds the
 * views and loads the two pick lists, then init fills the form from values stored in AppConfig.
 * The submit button is enabled only while name and unit both hold text. submit() hands the fields
 * to UpdateUserInfoTask, and success() reacts to a RegisterSuccessEvent from the bus, which is
 * registered only while the screen is resumed: it writes the form back to AppConfig and closes,
 * setting RESULT_CODE when started with a nonzero from.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.UpdateUserInfoTask;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;

/**
 * 用户更新完善的信息
 */
public class UpdateUserInfo1Activity extends BaseLoadingActivity<Void> {

    Button submit;
    EditText name;
    TextView age;
    TextView level;
    EditText unit;
    RadioButton man;
    RadioButton feman;

    // saved and restored through UpdateUserInfo1Activity$$Icicle
    int from;

    private AppConfig config;
    private CharSequence[] ageArray;
    private CharSequence[] levelArray;
    /**
     * Set as the result in success() only when from is nonzero.
     */
    public final static int RESULT_CODE = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_info_1);
        ui();
        new HeaderView(this).setTitle(R.string.user_change_info_title);
        config = AppConfig.getInstance(this);
        // Must run after ui() and after config is assigned, because init writes into the bound
        // views, reads ageArray and levelArray, and reads config.
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // On a first start, from comes from the intent extra and defaults to 0; on a rebuild
            // it comes from the saved bundle instead.
            from = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // One watcher serves both fields, and the setText calls below also fire it, so the button
        // state follows the loaded values.
        name.addTextChangedListener(submitStatus);
        unit.addTextChangedListener(submitStatus);

        String user_level = config.getDecrypt("level");
        String user_name = config.getDecrypt("real_name");
        String user_age = config.getDecrypt("age_group");
        String user_unit = config.getDecrypt("unit");
        // Only "1" checks man; any other stored value, including none, checks feman. This matches
        // the "1"/"2" that success() writes.
        if ("1".equals(config.get("user_sex"))) {
            man.setChecked(true);
        } else {
            feman.setChecked(true);
        }

        name.setText(user_name);
        // A missing or empty stored level falls back to the first entry of the level list, so this
        // needs that array to have at least one item. Age below follows the same rule.
        if (!TextUtils.isEmpty(user_level)) {
            level.setText(user_level);
        } else {
            level.setText(levelArray[0]);
        }
        if (!TextUtils.isEmpty(user_age)) {
            age.setText(user_age);
        } else {
            age.setText(ageArray[0]);
        }

        unit.setText(user_unit);

    }

    /**
     * Re-evaluates the button after every edit of name or unit.
     */
    private TextWatcherAdapter submitStatus = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isEnbale());
        }

    };

    /**
     * Age and level are not checked because init always gives them text. Whitespace counts as
     * text, so a name of " " still enables the button.
     */
    private boolean isEnbale() {
        return !TextUtils.isEmpty(name.getText()) && !TextUtils.isEmpty(unit.getText());
    }

    /**
     * Sex is sent as "1" for man and "2" otherwise. The outcome is not handled here; success()
     * runs when a RegisterSuccessEvent arrives.
     */
    public void submit() {
        new UpdateUserInfoTask(this, this).setClass(
                name.getText().toString(),
                age.getText().toString(),
                level.getText().toString(),
                man.isChecked() ? "1" : "2",
                unit.getText().toString()).requestIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events posted while the screen is
        // paused are not delivered to success().
        BusProvider.getInstance().register(this);
        // Recomputes the button state each time the screen returns, matching whatever text the
        // fields now hold.
        submit.setEnabled(isEnbale());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Stores the form's current values under the same keys init reads, with sex as "1" or "2",
     * then finishes. A from of 0 leaves the default result.
     */
    @Subscribe
    public void success(RegisterSuccessEvent e) {
        config.storeEncrypt("real_name", name.getText().toString());
        config.storeEncrypt("level", level.getText().toString());
        config.storeEncrypt("age_group", age.getText().toString());
        config.storeEncrypt("unit", unit.getText().toString());
        config.set("user_sex", man.isChecked() ? "1" : "2");
        if (from != 0)
            setResult(RESULT_CODE);
        finish();
    }

    @Override
    public void onLoadFinish(Void result) {
    }

    /**
     * Binds the views and loads the age and level lists. Tapping age or level opens a list dialog
     * whose chosen row sets the text.
     */
    private void ui() {
        submit = ButterKnife.findById(this, R.id.submit);
        name = ButterKnife.findById(this, R.id.user_update_name);
        age = ButterKnife.findById(this, R.id.user_update_age);
        level = ButterKnife.findById(this, R.id.user_update_level);
        unit = ButterKnife.findById(this, R.id.user_update_unit);

        man = ButterKnife.findById(this, R.id.user_update_sex);
        feman = ButterKnife.findById(this, R.id.user_update_sex_1);
        ageArray = getResources().getStringArray(R.array.user_info_age_group);
        levelArray = getResources().getStringArray(R.array.user_info_level_group);

        age.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfo1Activity.this);
                builder.setTitle(R.string.user_info_age_select_title);
                builder.setItems(ageArray, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row, so picking the second row sets
                        // ageArray[1].
                        age.setText(ageArray[which]);
                    }
                });
                builder.create().show();
            }
        });

        level.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserInfo1Activity.this);
                builder.setTitle(R.string.user_info_level_select_title);
                builder.setItems(levelArray, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        level.setText(levelArray[which]);
                    }
                });
                builder.create().show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
}
