/*
 * Hosts a LectureClassFragment built from flag in the list container, with a title chosen by flag:
 * lecture_my_history_tip for 0 and lecture_history_tip for any other value. class_id and
 * class_name come from the intent on first creation and from saved state afterwards. The activity
 * is registered with BusProvider's instance only between onResume and onPause.
 */
package com.lanrelor.jkws.lecture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.lectur.jkws.R;

import zj.health.patient.StateInjector;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class LectureHistoryListActivity extends BaseFragmentActivity {

    long class_id;
    String class_name;
    @Optional
    @InjectExtra("flag")
    int flag;

    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before flag is read below, and init calls it again whenever a saved Bundle
        // exists.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        init(savedInstanceState);

        headerView = new HeaderView(this);
        if (flag == 0) {
            headerView.setTitle(R.string.lecture_my_history_tip);
        } else {
            headerView.setTitle(R.string.lecture_history_tip);
        }

        Fragment fragment = LectureClassFragment.newInstance(flag);
        replace(fragment, false);

    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // When the extras are absent, class_id defaults to 0 and class_name is null.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            StateInjector.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    /**
     * With addBackStack false, as onCreate passes it, the replacement adds no back stack entry, so
     * Back leaves the activity instead of undoing the fragment change.
     */
    private void replace(Fragment f, boolean addBackStack) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.list_container, f);
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so the activity stays
        // registered only while it is resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

}
