/*
 * Shows two video lists, lecture videos and online videos, from one HealthVideoAllTask response.
 * Each list has its own empty text. onLoadFinish rebuilds both lists and their adapters from
 * scratch. Later pages of online videos come in through loadMore, which appends them to the online
 * list. Paging is driven from onScroll, and the hasRunning flag stops a second request while one
 * is pending: show and onScroll set it, while dismiss and loadMore clear it. The single
 * loadingIndicator field is replaced each time a list is built, so onScroll always works with the
 * most recently attached footer indicator.
 */
package com.lanrelor.jkws.healthvideo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.healthvideo.adapter.ListItemAskOnlineQuestionListAdapter;
import com.lanrelor.jkws.healthvideo.adapter.ListItemOnlineListAdapter;
import com.lanrelor.jkws.healthvideo.model.VideoClassListModel;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.lanrelor.jkws.healthvideo.task.HealthVideoAllTask;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.StateInjector;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.HeaderFooterListAdapter;
import zj.health.patient.ui.ResourceLoadingIndicator;

public class HealthVideoActivity extends BaseLoadViewActivity<VideoClassListModel> implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,CustomSearchView.OnSearchListener {
	
	public static final String TASK_TYPE_ONLINE = "2";
	ListView list_view;
	ListView list_view_lecture;
	TextView list_empty_view;
	TextView list_empty_1;
	TextView list_empty_2;
	CustomSearchView customSearchView;
	private HealthVideoAllTask loader;
	/**
	 * True while a page request is pending; while it is set, onScroll requests nothing.
	 */
	private boolean hasRunning;
	/**
	 * Replaced on every loadingLecture or loading call. After onLoadFinish it belongs to the
	 * online list if that list has items, and otherwise to the lecture list.
	 */
	private ResourceLoadingIndicator loadingIndicator;
	public static final String TASK_TYPE_ALL = "1";
	public static final String TASK_TYPE_LECTURE = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StateInjector.restoreInstanceState(this, savedInstanceState);
		setContentView(R.layout.layout_health_video);
		ButterKnife.inject(this);

		// init must run before initUI, because initUI uses the list_view and list_empty_view
		// fields that init looks up.
		init();

		HeaderView header = new HeaderView(this);
		header.setTitle(R.string.healeth_video_title);
		customSearchView = new CustomSearchView(this);

		initUI();

	}

	private void init() {

		list_view_lecture = ButterKnife.findById(this, R.id.list_lecture);
		list_view = ButterKnife.findById(this, R.id.list_online);
		list_empty_view = ButterKnife.findById(this, R.id.empty_tv);
		list_empty_1 = ButterKnife.findById(this, R.id.empty_tv_1);
		list_empty_2 = ButterKnife.findById(this, R.id.empty_tv_2);
	}

	private HeaderFooterListAdapter<ListItemAskOnlineQuestionListAdapter> adapter_lecture;
	private HeaderFooterListAdapter<ListItemOnlineListAdapter> adapter;


	/**
	 * Creates a fresh footer indicator bound to the lecture adapter and stores it in the shared
	 * field, discarding any previous one.
	 */
	private void loadingLecture(HeaderFooterListAdapter<ListItemAskOnlineQuestionListAdapter> adapter) {

		loadingIndicator = new ResourceLoadingIndicator(this, R.string.list_end_load_text);
		loadingIndicator.setList(adapter, false);

	}
	/**
	 * Same as loadingLecture, but binds the indicator to the online adapter; onLoadFinish calls it
	 * second, so its indicator wins when both lists have items.
	 */
	private void loading(HeaderFooterListAdapter<ListItemOnlineListAdapter> adapter) {

		loadingIndicator = new ResourceLoadingIndicator(this, R.string.list_end_load_text);
		loadingIndicator.setList(adapter, false);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initUI() {
		list_view.setEmptyView(list_empty_view);
		list_view.setOnScrollListener(this);

		// Kept in a field because onScroll uses it for isEnd and requestNext.
		loader = new HealthVideoAllTask(this, this).setType(TASK_TYPE_ALL);
		loader.requestIndex();
	}

	@Override
	public void show() {
		super.show();
		ViewUtils.setGone(list_empty_view, true);
		hasRunning = true;
	}

	/**
	 * Unless the message's what is 200, the empty text is shown again. Either way hasRunning is
	 * cleared, so scrolling may request another page.
	 */
	@Override
	public void dismiss(Message msg) {
		super.dismiss(msg);
		if (msg.what != 200)
			ViewUtils.setGone(list_empty_view, false);
		hasRunning = false;
	}
	
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateInjector.saveInstanceState(this, outState);
	}

	@Override
	protected int loadResId() {
		return R.id.pb_loading;
	}

	@Override
	protected int contentResId() {
		return R.id.list_content;
	}

	private ArrayList<VideoClassModel> items;
	private ArrayList<VideoClassModel> items_lecture;


	@Override
	public void onLoadFinish(VideoClassListModel t) {


		if(t.lectureVideoList.size()>=1 || t.onlineVideoList.size()>=1 ){

			// The two lists are always created together, so checking items alone covers
			// items_lecture as well.
			if (items == null) {
				items_lecture = new ArrayList<VideoClassModel>();
				items = new ArrayList<VideoClassModel>();
			} else {
				items_lecture.clear();
				items.clear();
			}
			if(t.lectureVideoList != null && !t.lectureVideoList.isEmpty()){
				ViewUtils.setGone(list_empty_1,true);
				ViewUtils.setGone(list_view_lecture,false);

				items_lecture.addAll(t.lectureVideoList);
				// A new adapter is built around items_lecture on every load rather than notifying
				// the old one.
				adapter_lecture = new HeaderFooterListAdapter<ListItemAskOnlineQuestionListAdapter>(list_view_lecture,new ListItemAskOnlineQuestionListAdapter(HealthVideoActivity.this, items_lecture));
				list_view_lecture.setAdapter(adapter_lecture);


				loadingLecture(adapter_lecture);

			}else{
				ViewUtils.setGone(list_empty_1,false);
				ViewUtils.setGone(list_view_lecture,true);
			}

			if(t.onlineVideoList != null && !t.onlineVideoList.isEmpty()){
				ViewUtils.setGone(list_empty_2,true);
				ViewUtils.setGone(list_view,false);

				items.addAll(t.onlineVideoList);
				adapter = new HeaderFooterListAdapter<ListItemOnlineListAdapter>(list_view,new ListItemOnlineListAdapter(HealthVideoActivity.this,items));
				list_view.setAdapter(adapter);

				loading(adapter);

			}else{
				ViewUtils.setGone(list_empty_2,false);
				ViewUtils.setGone(list_view,true);
			}
		}
	}

	/**
	 * Needs onLoadFinish to have created items and adapter first. Only onlineVideoList is
	 * appended; any lecture videos in t are ignored.
	 */
	public void loadMore(VideoClassListModel t) {
		hasRunning = false;
		items.addAll(t.onlineVideoList);

		adapter.getWrappedAdapter().notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(!hasRunning && items!=null) {
			if(items.size()>=15) {
				if (loader.isEnd()) {
					loadingIndicator.setVisible(false);
				} else {
					if (!loadingIndicator.isShow()) {
						// isEnd is false in this branch, so this makes the indicator visible.
						loadingIndicator.setVisible(!loader.isEnd());
					} else if (firstVisibleItem != 0 && list_view != null && list_view.getLastVisiblePosition() >= items.size() / 2) {
						// Set before requestNext so that further scroll events cannot fire
						// duplicate requests before dismiss or loadMore clears it.
						hasRunning = true;
						loader.requestNext();
					}

				}
			}


		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void search(String query) {

	}

	@Override
	public boolean verify(String query) {
		return true;
	}
}
