/*
 * Shows a paged list of medicine news for one class id and opens the news detail screen for a
 * tapped row. The id comes from newInstance's arguments on first creation and from the saved
 * Bundle after recreation, and createLoader hands it to a ListMedicineTask. The base class gets
 * its empty backing list from createListData and its row adapter from createAdapter.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.MedicineNewsAdapter;
import com.lanrelor.rubik.article.task.ListMedicineTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class MedicineListFragment extends PagedItemFragment<ListItemActicleModel> {
    private static final String CLASS_ID = "class_id";
    /**
     * Class id passed to the loader; package-visible so the Bundles save and restore helpers can
     * reach it.
     */
    int id;

    public static MedicineListFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt(CLASS_ID, id);
        MedicineListFragment f = new MedicineListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment ignores the arguments and takes the id that onSaveInstanceState
        // wrote.
        if (savedInstanceState == null) {
            id = getArguments().getInt(CLASS_ID);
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
        return new ListMedicineTask(getActivity(), this).setClass(id);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long listid) {
        super.onListItemClick(l, v, position, listid);
        // Stops when isUsable reports false, before the row is read or an activity started.
        if (!isUsable()) return;
        ListItemActicleModel model = (ListItemActicleModel) l.getItemAtPosition(position);
        // setClass replaces the component given to the constructor, so MedinineNewsDetailActivity
        // is what starts; the whole row model goes along under list_item, the key that activity
        // reads.
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.setClass(getActivity(), MedinineNewsDetailActivity.class);
        intent.putExtra("list_item", model);

        startActivity(intent);
    }

    @Override
    protected List<ListItemActicleModel> createListData() {
        return new ArrayList<ListItemActicleModel>();
    }

    @Override
    protected FactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> items) {
        return new MedicineNewsAdapter(getActivity(), items);
    }

}
