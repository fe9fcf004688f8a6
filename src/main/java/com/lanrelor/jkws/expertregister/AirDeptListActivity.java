/*
 * Shows a list of experts and opens the matching detail or booking screen when one is tapped.
 * onCreate binds the views and starts an ExpertStackListTask. The task's result arrives in
 * onLoadFinish, which either shows the empty view or fills the sticky-header list. The list gets a
 * single clickable header that opens ExpertListActivity. Between onResume and onPause the activity
 * is registered with AppContext as the message receiver, identified by type DOCTOR_REGISTER and id
 * 0.
 */
package com.lanrelor.jkws.expertregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.jkws.expertregister.adapter.ListItemAirDeptAdapter;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
import com.lanrelor.jkws.expertregister.task.ExpertStackListTask;
import com.lanrelor.resource.AppContext;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class AirDeptListActivity extends BaseLoadViewActivity<ArrayList<ListItemExpert>> implements AdapterView.OnItemClickListener, View.OnClickListener, AppContext.ActivityMessageLife {
    /**
     * Message type returned from getMessageType while this activity is registered with AppContext.
     */
    public static final int DOCTOR_REGISTER = 3;
    StickyListHeadersListView list_view;
    ExpertStackListTask loader;

    TextView empty;

    View img;

    View list_container;

    /**
     * Last non-empty result. Rows are read back through list_view rather than from this field.
     */
    ArrayList<ListItemExpert> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_airdept_list);
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.expert_db_list_tip);
        // The activity is passed twice, as the context and as the callback target that receives
        // onLoadFinish.
        loader = new ExpertStackListTask(this, this);
        loader.requestIndex();
    }

    private void init(Bundle savedInstanceState) {
        list_view = ButterKnife.findById(this, R.id.list_view);
        empty = ButterKnife.findById(this, android.R.id.empty);
        img = ButterKnife.findById(this, R.id.header_img);
        list_container = ButterKnife.findById(this, R.id.list_container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground; onPause clears it, so a paused activity is
        // never the registered receiver.
        AppContext.setMessageLife(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.clearMessageLife();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.progress;
    }

    @Override
    protected int contentResId() {
        return R.id.list_container;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemExpert> result) {
        // The result must be non-null, since size() is called on it directly. An empty list hides
        // the list container and shows the empty view instead.
        if (result.size() < 1) {
            ViewUtils.setGone(empty, false);
            ViewUtils.setGone(list_container, true);
        } else {
            datas = result;
            // A fresh header is inflated on every load. It is attached only when the list has no
            // header yet, so repeated loads never stack headers.
            View header = getLayoutInflater().inflate(R.layout.layout_air_list_header, null, false);
            header.setOnClickListener(this);
            if (list_view.getHeaderViewsCount() == 0) {
                list_view.addHeaderView(header);
            }
            // The adapter is rebuilt on each successful load, which replaces any earlier rows.
            ListItemAirDeptAdapter adapter = new ListItemAirDeptAdapter(this, datas);
            list_view.setAdapter(adapter);
            list_view.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header too, so the item is fetched from the list itself. A null
        // item, such as at a position with no data, is ignored.
        ListItemExpert item = (ListItemExpert) list_view.getItemAtPosition(position);
        if (item != null) {
            // An _id of 0 routes to ExpertRegisterRobActivity and any other value routes to
            // ExpertDiagnoseDetailActivity.
            if (item._id == 0) {
                Intent intent = new Intent(this, ExpertRegisterRobActivity.class);
                intent.putExtra("doctor_name", item.name);
                // ExpertRegisterRobActivity requires non-null String extras doctor_name and
                // doctor_id. If either is missing, its injector throws.
                intent.putExtra("doctor_id", item.doct_id);
                startActivity(intent);
            } else {
                // The extra injector of ExpertDiagnoseDetailActivity throws if doctor_id or
                // doctor_name is missing, and casts both to String. doct_id must therefore be a
                // non-null String.
                Intent intent = new Intent(this, ExpertDiagnoseDetailActivity.class);
                intent.putExtra("doctor_name", item.name);
                intent.putExtra("doctor_id", item.doct_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header registers this listener, so any click here comes from the header.
        startActivity(new Intent(this, ExpertListActivity.class));
    }

    @Override
    public int getMessageType() {
        return DOCTOR_REGISTER;
    }

    @Override
    public long getMessageId() {
        return 0;
    }

    @Override
    public void load() {
        // Builds the loader if it is not set yet, then issues the same request as onCreate.
        if (loader == null) {
            loader = new ExpertStackListTask(this, this);
        }
        loader.requestIndex();
    }
}
