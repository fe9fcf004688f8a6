/*
 * Builds the notice screen: a generic list layout, the header title, and a NoticeClassFragment
 * placed in list_container.
 */
package com.lanrelor.jkws.notice;

import android.os.Bundle;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Hosts NoticeClassFragment in list_container.
 */
public class NoticeListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold both the header views and list_container, because the next lines
        // look them up by id.
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this).setTitle(R.string.notice_list_title);
        // replace drops any fragment restored into the container, so only one notice list is
        // shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, NoticeClassFragment.newInstance()).commit();
    }
}
