/*
 * Changes the password. submit checks the new password locally, then sends the old and new ones
 * through UpdatePassTask. The screen closes only when RegisterSuccessEvent arrives on the bus, not
 * in onLoadFinish, so the success path depends on the bus registration made in onResume.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.UpdatePassTask;
import com.squareup.otto.Subscribe;
import com.yaming.valid.ValidUtils;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

/**
 * Changes the password. On success UpdatePassTask logs out and posts RegisterSuccessEvent; this
 * screen then returns 1002, which closes the settings screen too.
 */
public class UpdatePassActivity extends BaseLoadingActivity<Integer> {

    /**
     * Sent as it is; it is not checked locally.
     */
    EditText oldPass;
    EditText newPass;
    /**
     * Confirmation field; it must match newPass.
     */
    EditText newPass2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_pass);
        new HeaderView(this).setTitle(R.string.user_update_pass_title);
        oldPass = ButterKnife.findById(this, R.id.old_pass);
        newPass = ButterKnife.findById(this, R.id.new_pass);
        newPass2 = ButterKnife.findById(this, R.id.new_pass_2);
        ButterKnife.findById(this, R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run in order. An invalid new password shows valid_pass even when the two fields also
     * differ; valid_pass_same appears only for a valid password that does not match.
     */
    private void submit() {
        String pass = newPass.getText().toString();
        if (!ValidUtils.isValidPass(pass)) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass, newPass2.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else {
            // Reached only when both local checks pass.
            new UpdatePassTask(this, this).setClass(oldPass.getText().toString(), pass).requestIndex();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration covers only onResume to onPause, so an event posted while the screen is
        // paused is not received here.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the onResume registration, so the bus never holds this activity while it is
        // paused.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        // 1002 is the result the caller uses to close the settings screen as well.
        setResult(1002);
        finish();
    }

    /**
     * Left empty, because closing is done in success when the bus event arrives.
     */
    @Override
    public void onLoadFinish(Integer result) {
    }
}
