/*
 * Hosts a UserRegisterFragment in the list container under a titled header. onCreate installs the
 * fragment with a replace transaction, and onSaveInstanceState also passes the bundle to Icepick's
 * Bundles helper.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class UserRegisterHistoryActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this).setTitle(R.string.user_center_register);
        init();

    }

    private void init() {
        // Each onCreate commits a new fragment that replaces whatever the container holds,
        // including after the activity is recreated.
        replace(UserRegisterFragment.newInstance());
    }

    private void replace(Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, f).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
