/*
 * Shows one doctor's bookable schedule slots in a paged list and lets the user grab a number for a
 * slot. onCreate restores saved state, binds views and starts a RegisterExpertListTask for
 * doctor_id. onLoadFinish fills the shared items list for the first page and loadMore appends
 * later ones, while onScroll asks for the next page as the user nears the end. A slot tapped in a
 * row arrives as a bus event and starts an ExpertRobTask, and onLoadRobNumFinish then opens the
 * phone entry screen with reservation_id.
 */
package com.lanrelor.jkws.expertregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.squareup.otto.Subscribe;
import com.lanrelor.jkws.expertregister.adapter.ListItemRegisterListAdapter;
import com.lanrelor.jkws.expertregister.model.ExpertDiagnoseDetail;
import com.lanrelor.jkws.expertregister.model.ListItemRegisterModel;
import com.lanrelor.jkws.expertregister.task.ExpertRobTask;
import com.lanrelor.jkws.expertregister.task.RegisterExpertListTask;
import com.lanrelor.resource.AppContext;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.StateInjector;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.HeaderFooterListAdapter;
import zj.health.patient.ui.ResourceLoadingIndicator;
import zj.health.patient.utils.Utils;

/**
 * 抢号
 */
public class ExpertRegisterRobActivity extends BaseLoadingActivity<ArrayList<ListItemRegisterModel>> implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AppContext.ActivityMessageLife {

    /**
     * Returned by getMessageType as this screen's message type for AppContext.
     */
    public final static int DOCTOR_REGISTER = 3;

    View list_content;

    TextView list_empty_view;

    ListView list_view;

    NetworkedCacheableImageView imageView;

    TextView doctor_detail_name;

    TextView doctor_detail_position;

    TextView doctor_detail_date;

    ListItemRegisterModel model;

    @InjectExtra("doctor_name")
    String doctor_name;

    @InjectExtra("doctor_id")
    String doctor_id;

    /**
     * Set through setIds and kept across recreation with the saved instance state.
     */
    long schedul_id;

    long reservation_id;

    ExpertDiagnoseDetail detail;

    /**
     * Set by show and by onScroll, cleared by dismiss and loadMore; onScroll requests no next page
     * while it is true.
     */
    private boolean hasRunning = false;
    private RegisterExpertListTask loader;
    private ResourceLoadingIndicator loadingIndicator;
    private HeaderFooterListAdapter<ListItemRegisterListAdapter> adapter;
    private ArrayList<ListItemRegisterModel> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored before the UI is built, so initUI already sees a restored doctor_id
        // when it starts the first request.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_rob_register);
        ButterKnife.inject(this);
        init();
        new HeaderView(this).setTitle(R.string.expert_register_title_1);
        initUI();
    }

    private void init() {
        list_content = ButterKnife.findById(this, R.id.list_container);
        list_view = ButterKnife.findById(this, android.R.id.list);
        list_empty_view = ButterKnife.findById(this, android.R.id.empty);
        imageView = ButterKnife
                .findById(this, R.id.doctor_detail_photo);
        doctor_detail_name = ButterKnife.findById(this,
                R.id.doctor_detail_name);
        doctor_detail_position = ButterKnife.findById(this,
                R.id.doctor_detail_position);
        doctor_detail_date = ButterKnife.findById(this,
                R.id.doctor_detail_date);
    }

    private void loading(HeaderFooterListAdapter<ListItemRegisterListAdapter> adapter) {
        loadingIndicator = new ResourceLoadingIndicator(this, R.string.list_end_load_text);
        loadingIndicator.setList(adapter, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the Subscribe handlers below only
        // get events while this screen is in the foreground.
        AppContext.setMessageLife(this);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.clearMessageLife();
        BusProvider.getInstance().unregister(this);
    }

    private void initUI() {
        list_empty_view.setText(R.string.list_no_data);
        list_view.setEmptyView(list_empty_view);
        list_view.setOnScrollListener(this);
        // The loader is bound to doctor_id, and requestIndex asks for the first page.
        loader = new RegisterExpertListTask(this, this, true)
                .setParams(doctor_id);
        loader.requestIndex();
    }

    @Override
    public void show() {
        super.show();
        ViewUtils.setGone(list_empty_view, true);
        hasRunning = true;
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        if (msg.what != 200) {
            ViewUtils.setGone(list_empty_view, false);
        }
        // This tests the field, not the loaded data: while items is still null, before any
        // onLoadFinish, the else branch hides the empty view and shows the list container.
        if (items != null && items.size() < 1) {
            ViewUtils.setGone(list_empty_view, false);
            ViewUtils.setGone(list_content, true);
        } else {
            ViewUtils.setGone(list_empty_view, true);
            ViewUtils.setGone(list_content, false);
        }
        hasRunning = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemRegisterModel> items) {
        // An empty result shows the empty view and hides the list; a non-empty one does the
        // reverse.
        if (items != null && items.size() < 1) {
            ViewUtils.setGone(list_empty_view, false);
            ViewUtils.setGone(list_content, true);
        } else {
            ViewUtils.setGone(list_empty_view, true);
            ViewUtils.setGone(list_content, false);
        }
        // The same list object is kept and cleared, so loadMore, which appends to this.items, adds
        // to the list the row adapter was built on.
        if (this.items == null) {
            this.items = new ArrayList<ListItemRegisterModel>();
        } else {
            this.items.clear();
        }
        // The doctor header is only filled when setDoctorDetail has stored a detail before this
        // call.
        if (detail != null) {
            imageView.loadImage(detail.photo_url,
                    new PicassoBitmapOptions(imageView).placeholder(
                            Utils.getResId(imageView, R.attr.bg_default_doctor)
                    ), null
            );
            doctor_detail_name.setText(detail.name);
            doctor_detail_position.setText(detail.title);
            doctor_detail_date.setText(detail.begin_date + " " + detail.begin_time);
        }
        this.items.addAll(items);
        // A new adapter is built on every first-page load, and loading attaches a fresh footer
        // indicator to it.
        adapter = new HeaderFooterListAdapter<ListItemRegisterListAdapter>(list_view, new ListItemRegisterListAdapter(this, this.items));
        list_view.setAdapter(adapter);
        loading(adapter);
    }

    public void loadMore(ArrayList<ListItemRegisterModel> more) {
        // Needs onLoadFinish to have run first, since it uses items and adapter; notifying the
        // wrapped adapter is enough because that adapter reads the same list.
        hasRunning = false;
        items.addAll(more);
        adapter.getWrappedAdapter().notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Paging only starts once the list holds at least 15 models and no request is running.
        if (!hasRunning && items != null && items.size() >= 15) {
            // Each scroll callback takes one step. If the loader reports the end, the footer is
            // hidden. Otherwise a hidden footer is shown first. Otherwise, once the list is past
            // the top and the last visible row reaches half the model count, the next page is
            // requested. For example, with 20 models, a last visible position of 10 meets 20 / 2 =
            // 10 and triggers the request.
            if (loader.isEnd()) {
                loadingIndicator.setVisible(false);
            } else if (!loadingIndicator.isShow()) {
                loadingIndicator.setVisible(!loader.isEnd());
            } else if (firstVisibleItem != 0 && list_view != null && list_view.getLastVisiblePosition() >= items.size() / 2) {
                // Set before requestNext so further scroll callbacks during the request don't ask
                // again.
                hasRunning = true;
                loader.requestNext();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Subscribe
    public void onItemClick(ListItemRegisterModel model) {
        this.model = model;
        // The tapped model is kept in this.model, and its schedule id is passed to ExpertRobTask.
        new ExpertRobTask(this, this).setClass(model.schedul_id).requestIndex();
    }

    @Subscribe
    public void onRefresh(String str) {
        // A String event on the bus reloads the first page with the loading display turned off.
        loader.setShowLoading(false);
        loader.requestIndex();
    }

    public void setDoctorDetail(ExpertDiagnoseDetail data) {
        detail = data;
    }

    public void setIds(long schedul_id, long reservation_id) {
        this.schedul_id = schedul_id;
        this.reservation_id = reservation_id;
    }

    /**
     * The data argument is not read; the next screen gets whatever reservation_id setIds or state
     * restore last stored.
     */
    public void onLoadRobNumFinish(String data) {
        Intent intent = new Intent(this, ExpertRegisterAddPhoneActivity.class);
        intent.putExtra("reservation_id", reservation_id);
        startActivity(intent);
    }

    @Override
    public int getMessageType() {
        return DOCTOR_REGISTER;
    }

    @Override
    public long getMessageId() {
        // Long.valueOf throws NumberFormatException if doctor_id is null or not a plain number.
        return Long.valueOf(doctor_id);
    }

    @Override
    public void load() {
        // Reuses the loader from initUI when it exists, so a reload keeps its doctor_id parameter.
        if (loader == null) {
            loader = new RegisterExpertListTask(this, this, true);
        }
        loader.requestIndex();
    }
}
