/*
 * Shows a sticky-header list of paired videos loaded by HealthVideoStackTask, which a search view
 * filters through the adapter's filter. Taps arrive as VideoClassModel events on the Otto bus. The
 * activity subscribes only between onResume and onPause. An event with _id 0 plays its video in
 * VideoViewActivity; any other _id opens the video link in WebClientActivity.
 */
package com.lanrelor.jkws.healthvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.jkws.healthvideo.adapter.ListItemHealthVideoStackAdapter;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.lanrelor.jkws.healthvideo.model.VideoDoubleModel;
import com.lanrelor.jkws.healthvideo.task.HealthVideoStackTask;
import com.yaming.analytics.Analytics;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.WebClientActivity;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class HealthVideoListStackActivity extends BaseLoadViewActivity<ArrayList<VideoDoubleModel>> {

    public static final String TASK_TYPE_ONLINE = "2";
    StickyListHeadersListView tree;
    TextView empty;
    boolean isEmpty = false;
    View letter_view;
    private ListItemHealthVideoStackAdapter adapter;
    private CustomSearchView searchView;
    public static final String TASK_TYPE_ALL = "1";
    public static final String TASK_TYPE_LECTURE = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_sticky_listview);
        ButterKnife.inject(this);
        initUI();
        // Runs after initUI, because it uses the tree and empty views that initUI looks up.
        init(savedInstanceState);

        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.healeth_video_title);
        searchView = new CustomSearchView(this);
        searchView.setGoneButton(true);
        // searchView is assigned before the request starts, because onLoadFinish passes the
        // adapter's filter to it.
        new HealthVideoStackTask(this, this)
                .setType(TASK_TYPE_ALL)
                .requestIndex();
    }


    private void initUI() {

        tree = ButterKnife.findById(this, R.id.list_view);
        empty = ButterKnife.findById(this, android.R.id.empty);
        empty.setText(R.string.healeth_video_no_video);
        letter_view = ButterKnife.findById(this, R.id.letterlistview);
        // The letter index view from the shared layout is hidden, as this screen does not use it.
        ViewUtils.setGone(letter_view, true);
    }

    private void init(Bundle savedInstanceState) {
        tree.setEmptyView(empty);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void show() {
        super.show();
        ViewUtils.setGone(empty, true);
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        if (adapter != null && adapter.getCount() > 0)
            ViewUtils.setGone(empty, true);
        else
            ViewUtils.setGone(empty, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onStartSession(this);
        // Registering here and unregistering in onPause keeps the bus registrations paired, and
        // click events reach this activity only while it is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onEndSession(this);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.list_view;
    }

    @Override
    public void onLoadFinish(ArrayList<VideoDoubleModel> t) {
        adapter = new ListItemHealthVideoStackAdapter(this, t);
        searchView.setFilter(adapter.getFilter());
        tree.setAdapter(adapter);
    }


    @Subscribe
    public void onItemClick(VideoClassModel event) {

        if (event._id == 0) {
            Intent intent = new Intent(this, VideoViewActivity.class);
            intent.putExtra("uri", event.video);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebClientActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("name", event.name);
            intent.putExtra("url", event.video);
            startActivity(intent);
        }
    }

}
