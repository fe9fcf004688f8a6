/*
 * Shows the health tools screen, which is just the common header with its title on layout_simple.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.os.Bundle;

import com.lanrelor.jkws.rubik.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * Health tools screen: the common header with its title.
 */
public class ToolListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before HeaderView, which looks up its views in this layout.
        setContentView(R.layout.layout_simple);
        new HeaderView(this).setTitle(R.string.healthpedia_tools);
    }
}
