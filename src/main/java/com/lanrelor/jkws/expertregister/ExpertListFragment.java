/*
 * Shows the experts as a paged list. The base PagedItemFragment is given an empty list, a loader
 * that fills it page by page, and the adapter that draws it. Once the view exists, the activity's
 * search box is wired to the adapter's Filter, so typing narrows the rows. A tap passes the chosen
 * expert's id and name to the detail screen.
 */
package com.lanrelor.jkws.expertregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.jkws.expertregister.adapter.ListItemExpertAdapter;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
import com.lanrelor.jkws.expertregister.task.ExpertListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.CustomSearchView;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged doctor list. Text typed in the activity's search box filters the rows by name through the
 * adapter's Filter. A row opens ExpertDetailActivity.
 */
public class ExpertListFragment extends PagedItemFragment<ListItemExpert> {

    @Override
    protected List<ListItemExpert> createListData() {
        // Starts empty. The rows come from ExpertListTask.
        return new ArrayList<ListItemExpert>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The fragment is passed as the task's target so that loaded pages come back to it.
        return new ExpertListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemExpert> createAdapter(List<ListItemExpert> items) {
        return new ListItemExpertAdapter(getActivity(), items);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CustomSearchView finds search_text and search_button in the activity layout. That works
        // here because the activity sets its layout before it adds this fragment.
        CustomSearchView search = new CustomSearchView(getActivity());
        // Searching is done only by live filtering as the user types, so the search button is
        // hidden.
        search.setGoneButton(true);
        // The cast requires the list adapter to be the ListItemExpertAdapter made by
        // createAdapter.
        search.setFilter(((ListItemExpertAdapter) getListAdapter()).getFilter());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The row is taken through the ListView's adapter at the tapped position.
            ListItemExpert model = (ListItemExpert) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), ExpertDetailActivity.class);
            // ExpertDetailActivity receives the expert under "class_id" and "class_name".
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.name);
            startActivity(intent);
        }
    }
}
