/*
 * Shows a paged, multi-type list of articles for one class. newInstance stores id and type as
 * arguments, onCreate reads them back or restores saved values, and createLoader picks the API
 * from id. A click opens the detail screen for that row, passing its article id and this
 * fragment's type.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemMutilActicleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;
import zj.health.patient.ui.RequestPagerBuilder;
import zj.health.patient.utils.ParseUtil;

public class ArticleMultiListFragment extends PagedItemMultiTypeFragment<ListItemActicleModel> {

    private static final String CLASS_ID = "class_id";
    private static final String CLASS_TYPE = "class_type";

    int id;
    int type;

    /**
     * The values go through setArguments because Android recreates fragments with the no-argument
     * constructor and hands the arguments back.
     */
    public static ArticleMultiListFragment newInstance(int id, int type) {
        Bundle args = new Bundle();
        args.putInt(CLASS_ID, id);
        args.putInt(CLASS_TYPE, type);
        ArticleMultiListFragment f = new ArticleMultiListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the saved id and type are restored instead of the arguments being
        // re-read.
        if (savedInstanceState == null) {
            id = getArguments().getInt(CLASS_ID);
            type = getArguments().getInt(CLASS_TYPE);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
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
        // Ids below 10 use Z002001 with the builder's own parse of "list"; all other ids use
        // Z002004 with a custom parse of the same array. Example: id 3 goes to Z002001, and id 12
        // goes to Z002004.
        if (id < 10) {
            return new RequestPagerBuilder(getActivity(), this)
                    .api("Z002001").param("class_id", id).setParse("list",
                            ListItemActicleModel.class);
        } else {
            return new RequestPagerBuilder(getActivity(), this)
                    .api("Z002004").param("class_id", id).setParse(new RequestPagerBuilder.RequestPagerParse() {
                        @Override
                        public ArrayList<Object> parse(JSONObject response) {
                            JSONArray list = response.optJSONArray("list");
                            return ParseUtil.parseListObject(null, list, ListItemActicleModel.class);
                        }
                    });
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long listid) {
        super.onListItemClick(l, v, position, listid);
        if (isUsable()) {
            ListItemActicleModel model = (ListItemActicleModel) l
                    .getItemAtPosition(position);
            // The "class_id" extra carries type, not id; ArticleDetailActivity stores it in
            // class_id for its collect requests.
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class).putExtra(CLASS_ID, type);
            // The same below-10 rule switches the target to WeekArticleDetailActivity while
            // keeping the extras already set.
            if (id < 10) {
                intent.setClass(getActivity(), WeekArticleDetailActivity.class).putExtra(CLASS_ID, type);
            }
            intent.putExtra("article_id", model.id);

            startActivity(intent);
        }
    }


    @Override
    protected MultiTypeFactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> datas) {
        return new ListItemMutilActicleAdapter(getActivity(), datas);
    }

    @Override
    protected List<ListItemActicleModel> createListData() {
        return new ArrayList<ListItemActicleModel>();
    }

}
