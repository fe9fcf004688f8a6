/*
 * An activity shell that shows a header titled with the user-center activity string and puts a
 * UserRecordHistoryFragment into list_container. Icepick's Bundles saves its state.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class UserRecordHistoryActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this).setTitle(R.string.user_center_activity);
        init();
    }

    private void init() {
        // Each onCreate, including one after recreation, replaces the container's fragment with a
        // new instance.
        replace(UserRecordHistoryFragment.newInstance());
    }

    private void replace(Fragment f) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.list_container, f)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Icepick stores this activity's annotated fields in the bundle.
        Bundles.saveInstanceState(this, outState);
    }

}
