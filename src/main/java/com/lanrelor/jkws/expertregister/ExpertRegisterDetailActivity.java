/*
 * Shows one reservation's doctor, time, address and number, loaded by ExpertRegisterDetailTask
 * from reservationId as soon as the screen is created. The flag sets how the screen behaves. With
 * flag 0, the submit button and the back actions return to the home screen. With any other flag,
 * submit sends a cancel request and back just closes the screen. A finished cancel greys out the
 * button and sets result 101 for the opener.
 */
package com.lanrelor.jkws.expertregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.jkws.expertregister.task.ExpertRegisterCancelTask;
import com.lanrelor.jkws.expertregister.task.ExpertRegisterDetailTask;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class ExpertRegisterDetailActivity extends BaseLoadingActivity<String[]> {

    TextView name_tv;
    TextView time_tv;
    TextView address_tv;
    TextView num_tv;
    Button submit;
    @InjectExtra("reservation_id")
    @Optional
    long reservationId;
    @InjectExtra("flag")
    @Optional
    int flag;
    ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_expert_register_detail);
        new HeaderView(this).setTitle(R.string.expert_register_detail_title);
        ui();
        // The request starts after ui() so the text views already exist when onLoadFinish fills
        // them.
        new ExpertRegisterDetailTask(this, this).setClass(reservationId).requestIndex();
    }
    private void ui() {
        name_tv = ButterKnife.findById(this, R.id.register_detail_doctor);
        time_tv = ButterKnife.findById(this, R.id.register_detail_time);
        address_tv = ButterKnife.findById(this, R.id.register_detail_address);
        num_tv = ButterKnife.findById(this, R.id.register_detail_num);
        submit = ButterKnife.findById(this, R.id.submit);
        back = ButterKnife.findById(this, R.id.header_left_small);
        // Any non-zero flag shows the cancel label, although onLoadFinish greys out the button
        // only for flag 1.
        if (flag == 0 ) {
            submit.setText(R.string.back_home);
        } else {
            submit.setText(R.string.expert_register_cancel);
        }
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    backToHome();
                } else {
                    new ExpertRegisterCancelTask(ExpertRegisterDetailActivity.this, ExpertRegisterDetailActivity.this).setClass(reservationId).requestIndex();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    backToHome();
                } else {
                    finish();
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only flag 0 overrides the back key; otherwise the default handling closes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && flag == 0){
            backToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }
    private void backToHome() {
        Intent intent = new Intent();
        // Targets the home activity by class name; CLEAR_TOP with SINGLE_TOP brings an existing
        // home instance forward and removes the activities above it, instead of stacking a new
        // copy.
        intent.setClassName(this, "zj.health.patient.activitys.HomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    @Override
    public void onLoadFinish(String[] result) {
        // The result needs at least seven entries; a "0" at index 6 with flag 1 disables the
        // cancel button, and indices 1 to 4 fill the four text views.
        if ("0".equals(result[6])  && flag == 1) {
            submit.setClickable(false);
	        submit.setBackgroundResource(R.color.res_checkbox_uncheck);
        }
        name_tv.setText(result[1]);
        time_tv.setText(result[2]);
        address_tv.setText(result[3]);
        num_tv.setText(result[4]);
    }
    public void onLoadRegisterCancelFinish(String result) {
        // Disables and relabels the button so the cancel cannot be sent twice, and sets 101 so the
        // opener receives that code when this screen closes.
        submit.setClickable(false);
        submit.setText(R.string.expert_register_detail_5);
	    submit.setBackgroundResource(R.color.res_checkbox_uncheck);
        setResult(101);
    }
}
