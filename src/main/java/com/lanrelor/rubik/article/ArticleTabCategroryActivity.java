/*
 * Shows article categories as tabbed ViewPager pages and lets the first page switch between week
 * and month ordering. flag picks the category set: 0 loads the first title and type arrays and
 * shows the order button, any other value loads the second arrays with expanding tabs. is_week
 * holds the order, 1 for week and 2 for month. It is saved in onSaveInstanceState, read again
 * before init builds the adapter, and each button click flips it and passes it to the adapter.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.rubik.article.adapter.ArticleCategroyAdapter;
import com.lanrelor.rubik.article.adapter.ListItemMutilActicleOrderAdapter;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.PagerSlidingTabStrip;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.model.ModularClick;

public class ArticleTabCategroryActivity extends BaseFragmentActivity {
    ViewPager pager;
    PagerSlidingTabStrip tabs;
    ImageButton week_month_btn;
    /**
     * 1 means week order, 2 month order; the click handler flips between the two.
     */
    int is_week = 1;
    private String[] titles;
    private int[] ids;
    @InjectExtra("flag")
    @Optional
    int flag;

    private ArticleCategroyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the flag checks and init, so they read any restored state.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        // flag 0 picks the first title and ModularClick.HEALTH_CONSULTATION; any other value picks
        // the second title and EAT_SPORT.
        if (flag == 0) {
            new HeaderView(this).setTitle(R.string.acticle_category_title);
            ModularClick.update(this, ModularClick.HEALTH_CONSULTATION);
        } else {
            new HeaderView(this).setTitle(R.string.acticle_category_title_1);
            ModularClick.update(this, ModularClick.EAT_SPORT);
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    private void init() {
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        week_month_btn = ButterKnife.findById(this, R.id.week_month_btn);
        week_month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and icon are set for the order being switched to: from week (1) the
                // adapter gets the month title and the button the week icon, and the reverse from
                // month.
                if (is_week == 1) {
                    adapter.setTitle(getString(R.string.article_month_order));
                    week_month_btn.setImageResource(R.drawable.airticle_order_by_week);
                } else {
                    adapter.setTitle(getString(R.string.article_week_order));
                    week_month_btn.setImageResource(R.drawable.airticle_order_by_month);
                }
                // is_week flips only after the title is chosen, so the check above still sees the
                // old order; then the tabs are refreshed and the adapter receives the new value.
                if (is_week == 1) {
                    is_week = 2;
                } else {
                    is_week = 1;
                }
                tabs.notifyDataSetChanged();
                adapter.setFragmentChanger(is_week);
            }
        });
        // For flag 0 the order button is shown and tabs keep their own width; for other values the
        // second arrays are loaded and the tabs stretch to fill the strip.
        if (flag == 0) {
            ViewUtils.setGone(week_month_btn, false);
            titles = getResources().getStringArray(R.array.article_category_text);
            ids = getResources().getIntArray(R.array.article_category_type);
            tabs.setShouldExpand(false);
        } else {
            titles = getResources().getStringArray(R.array.article_category_text_1);
            ids = getResources().getIntArray(R.array.article_category_type_1);
            tabs.setShouldExpand(true);
        }
        // titles and ids are read first so the adapter is built from the set chosen above.
        adapter = new ArticleCategroyAdapter(getSupportFragmentManager(), titles, ids);
        // A rebuilt screen keeps the month order it was left in.
        if (is_week == 2) {
            adapter.setTitle(getString(R.string.article_month_order));
            week_month_btn.setImageResource(R.drawable.airticle_order_by_week);
            ListItemMutilActicleOrderAdapter.setActicleFlag(false);
        }
        // PagerSlidingTabStrip reads the pager's adapter in setViewPager, so the adapter has to be
        // set first.
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setMyPageListener(new PagerSlidingTabStrip.PageListenerScrollListener() {
            @Override
            public void onListen(int position) {
                // Only for flag 0 does the listener touch the button: visible on page 0, hidden on
                // every other page.
                if (flag == 0) {
                    if (position == 0) {
                        ViewUtils.setGone(week_month_btn, false);
                    } else {
                        ViewUtils.setGone(week_month_btn, true);
                    }
                }
            }
        });
    }
}
