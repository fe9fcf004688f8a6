/*
 * Entry screen with three options: two open the department list and one opens the expert list.
 * Only the first option checks Utils.isLogin before starting its screen; the other two start
 * without that check. The activity is registered on the app-wide bus only while it is resumed.
 */
package com.lanrelor.jkws.expertregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Utils;

public class ExpertRegisterMainActivity extends BaseActivity {
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_expert_mian);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.expert_register_title);
        initUI();
    }

    private void initUI() {
        ButterKnife.findById(this, R.id.expert_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLogin returns false, nothing is started from here.
                if(Utils.isLogin(ExpertRegisterMainActivity.this)){
                    startActivity(new Intent(ExpertRegisterMainActivity.this, AirDeptListActivity.class));
                }
            }
        });
        ButterKnife.findById(this, R.id.expert_diagnose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExpertRegisterMainActivity.this, AirDeptListActivity.class));
            }
        });
        ButterKnife.findById(this, R.id.expert_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExpertRegisterMainActivity.this, ExpertListActivity.class));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Icepick's Bundles helper writes the activity's saved-state fields into the bundle.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the two calls paired, so the
        // bus does not hold this activity after it pauses.
        BusProvider.getInstance().register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

}
