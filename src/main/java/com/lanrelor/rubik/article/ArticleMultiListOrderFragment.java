/*
 * Shows a paged, multi-type list of articles for one class id and opens a detail screen when a row
 * is tapped. The id comes from the arguments set by newInstance on first creation and from the
 * saved Bundle after recreation. createLoader sends it as the class_id parameter of each page
 * request and parses the "list" entries of the reply into ListItemActicleModel rows.
 * createListData and createAdapter give the base class its empty backing list and its row adapter.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemMutilActicleOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;
import zj.health.patient.ui.RequestPagerBuilder;

public class ArticleMultiListOrderFragment extends PagedItemMultiTypeFragment<ListItemActicleModel> {
	private static final String CLASS_ID = "class_id";
	/**
	 * Class id sent with each page request; package-visible so the Bundles save and restore
	 * helpers can read and write it.
	 */
	int id;

	public static ArticleMultiListOrderFragment newInstance(int id) {
		Bundle args = new Bundle();
		args.putInt(CLASS_ID, id);
		ArticleMultiListOrderFragment f = new ArticleMultiListOrderFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the id comes from the arguments; after recreation the saved value
		// wins, so a value set through setId survives because onSaveInstanceState stores it.
		if (savedInstanceState == null) {
			id = getArguments().getInt(CLASS_ID);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	/**
	 * Only updates the field; createLoader reads id when it runs, so the new value reaches loaders
	 * created afterwards.
	 */
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(R.string.article_no_data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public int getLoadingText() {
		return R.string.acticle_load_more;
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new RequestPagerBuilder(getActivity(), this)
				.api("api.jkws.click.top")
				.param(CLASS_ID, id)
				.setParse("list", ListItemActicleModel.class);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long listid) {
		super.onListItemClick(l, v, position, listid);
		if (!isUsable()) return;
		ListItemActicleModel model = (ListItemActicleModel) l.getItemAtPosition(position);
		Intent intent;
		// Rows with class_id 1 open ArticleDetailActivity and also pass the class id; any other
		// value opens WeekArticleDetailActivity. Both get the row's id as article_id.
		if (model.class_id == 1) {
			intent = new Intent(getActivity(), ArticleDetailActivity.class).putExtra(CLASS_ID, model.class_id);
		} else {
			intent = new Intent(getActivity(), WeekArticleDetailActivity.class);
		}
		intent.putExtra("article_id", model.id);
		startActivity(intent);
	}

	@Override
	protected MultiTypeFactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> items) {
		return new ListItemMutilActicleOrderAdapter(getActivity(), items);
	}

	@Override
	protected List<ListItemActicleModel> createListData() {
		return new ArrayList<ListItemActicleModel>();
	}

}
