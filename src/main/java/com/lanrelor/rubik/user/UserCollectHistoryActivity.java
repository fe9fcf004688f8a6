/*
 * Hosts UserCollectFragment in list_container under a header titled with the collect string. The
 * fragment is added only on a first start. After a rebuild, init is skipped and the fragment
 * manager's restored fragment stays in place, so no second copy is added.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class UserCollectHistoryActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this).setTitle(R.string.user_my_collect);
        if (savedInstanceState == null) {
            init();
        }
    }

    private void init() {
        // A rebuilt screen keeps its restored UserCollectFragment, with the position of the row
        // it opened.
        replace(UserCollectFragment.newInstance());
    }

    private void replace(Fragment fragment) {
        // replace swaps out whatever fragment list_container already holds, and the change is
        // committed right away.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

}
