/*
 * Lets a user attach a phone number to a reservation, then plays a short success sequence before
 * moving on to the detail screen. Submit checks the typed number and sends it with reservationId
 * through ExpertRegisterAddPhoneTask. A successful load disables submit and starts the snow
 * animation. When the animation ends the money view is shown, and when that view is dismissed the
 * detail screen opens and this one closes with result 101. Leaving by the header button or the
 * back key instead shows a confirmation dialog, and confirming sends a cancel request for the
 * reservation.
 */
package com.lanrelor.jkws.expertregister;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.jkws.expertregister.task.ExpertRegisterAddPhoneTask;
import com.lanrelor.jkws.expertregister.task.ExpertRegisterCancelTask;
import com.yaming.valid.ValidUtils;
import com.yaming.widget.SnowView;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.MoneyView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.UIHelper;

public class ExpertRegisterAddPhoneActivity extends BaseLoadingActivity<String> implements DialogInterface.OnClickListener {

    ImageButton back;
    EditText phone;
    SnowView snowView;
    Button submit;
    /**
     * Optional, so a launch without this extra keeps 0; the same value is later passed on to the
     * detail screen.
     */
    @InjectExtra("reservation_id")
    @Optional
    long reservationId;
    @InjectExtra("flag")
    @Optional
    int flag;
    MoneyView moneyView;
    TextView tv_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_expert_add_phone);
        new HeaderView(this).setTitle(R.string.expert_register_rob_tip_4);
        moneyView = new MoneyView(this);
        ui();
    }
    private void ui() {
        tv_tip = ButterKnife.findById(this, R.id.tv_tip);
        back = ButterKnife.findById(this, R.id.header_left_small);
        phone = ButterKnife.findById(this, R.id.phone);
        snowView = ButterKnife.findById(this, R.id.snow_view);
        submit = ButterKnife.findById(this, R.id.submit);
        moneyView.setTitle(R.string.expert_register_rob_tip_6);
        moneyView.setValue(R.string.expert_register_rob_tip_7);
        String str = getString(R.string.expert_register_rob_tip_1);
        SpannableString s = new SpannableString(str);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff7800"));
	    // Colors the characters at indices 1 through 4 of the tip, so the string must be at least
	    // five characters long or setSpan throws.
	    s.setSpan(fcs, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    tv_tip.setText(s);
	    // The header back button and the back key both show the same confirmation dialog, with
	    // this activity as its click listener.
	    back.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    UIHelper.dialogForTitle(ExpertRegisterAddPhoneActivity.this, R.string.expert_register_rob_tip_5, ExpertRegisterAddPhoneActivity.this).show();
		    }
	    });
        snowView.setSnowListener(new SnowView.SnowListener() {
            @Override
            public void onSnowDownFinish() {
                moneyView.show();
            }
        });
        moneyView.setMoneyListener(new MoneyView.MoneyListener() {
            @Override
            public void onMoneyDissmissFinish() {
                // Hands the same reservation id and flag to the detail screen, then finishes with
                // 101 so the screen that opened this one gets that result code.
                Intent intent = new Intent(ExpertRegisterAddPhoneActivity.this, ExpertRegisterDetailActivity.class);
                intent.putExtra("reservation_id", reservationId);
	            intent.putExtra("flag", flag);
                startActivityForResult(intent, 100);
		        setResult(101);
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, an entry of only spaces counts as empty and gets the
                // empty-input toast instead of the format check.
                String tel = phone.getText().toString().trim();
                if ("".equals(tel)) {
                    Toaster.show(ExpertRegisterAddPhoneActivity.this, R.string.expert_register_rob_tip_3);
                    return;
                }
	            else if (!ValidUtils.isValidPhoneNumber(tel)) {
	                Toaster.show(ExpertRegisterAddPhoneActivity.this, R.string.valid_phone);
                    return;
	            }
                // Only reached when the number is non-empty and passes
                // ValidUtils.isValidPhoneNumber.
                new ExpertRegisterAddPhoneTask(ExpertRegisterAddPhoneActivity.this, ExpertRegisterAddPhoneActivity.this).setClass(reservationId, tel).requestIndex();
            }
        });
    }

    /**
     * Consumes the back key so the screen cannot close without the confirmation dialog; all other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        //复写返回键的事件
            UIHelper.dialogForTitle(ExpertRegisterAddPhoneActivity.this, R.string.expert_register_rob_tip_5, ExpertRegisterAddPhoneActivity.this).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the detail screen's 101 further up, matching the request code 100 used in
        // onMoneyDissmissFinish.
        if (requestCode == 100 && resultCode == 101) {
            setResult(101);
            finish();
        }
    }

    @Override
    public void onLoadFinish(String result) {
        // Disabling submit stops a second add request from being sent while the animation plays.
        submit.setClickable(false);
        snowView.start();
    }

    /**
     * Reports the same code 101 as the success path, then closes the screen.
     */
    public void onLoadCancelFinish(String result) {
        setResult(101);
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ExpertRegisterCancelTask(this, this).setClass(reservationId).requestIndex();
    }
}
