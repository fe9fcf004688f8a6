/*
 * Sets up the expert database screen. It inflates the layout that holds the search box and
 * list_container, titles the common header, then puts a new ExpertListFragment into
 * list_container.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Expert database: hosts ExpertListFragment in list_container, below the search box.
 */
public class ExpertListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before HeaderView is built, because HeaderView looks up the
        // header views by id in this layout.
        setContentView(R.layout.layout_expert_list);
        new HeaderView(this).setTitle(R.string.expert_db_title);
        // replace removes any fragment already in list_container, such as one the manager restored
        // after recreation, so only the new list stays.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, new ExpertListFragment()).commit();
    }
}
