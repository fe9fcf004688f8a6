/*
 * Shows a paged list of notices and opens the detail screen for the notice the user taps. The
 * create methods give the base PagedItemFragment three things: an empty backing list, a
 * NoticeListTask that fetches the pages, and a NoticeListAdapter that draws the rows. A tap reads
 * the tapped ListItemNotice and starts NoticeDetailActivity with that notice's id and image URL as
 * extras.
 */
package com.lanrelor.jkws.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.jkws.notice.adapter.NoticeListAdapter;
import com.lanrelor.jkws.notice.model.ListItemNotice;
import com.lanrelor.jkws.notice.task.NoticeListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class NoticeClassFragment extends PagedItemFragment<ListItemNotice> {
    public static NoticeClassFragment newInstance() {
        return new NoticeClassFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No field of this fragment is saved, so this restores nothing. It runs after super so the
        // fragment is created first.
        Bundles.restoreInstanceState(this, savedInstanceState);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving pairs with the restore call in onCreate, which reads the same Bundle back.
        Bundles.saveInstanceState(this, outState);
    }

    @Override protected List<ListItemNotice> createListData() {
        return new ArrayList<>();
    }


    @Override protected ListPagerRequestListener createLoader() {
        // The task gets this fragment as its target, so the loaded pages are delivered back to
        // this fragment.
        return new NoticeListTask(getActivity(), this);
    }

    @Override protected FactoryAdapter<ListItemNotice> createAdapter(List<ListItemNotice> items) {
        return new NoticeListAdapter(getActivity(), items);
    }

    @Override public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if(isUsable()) {
            ListItemNotice model = (ListItemNotice) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            // The keys "class_id" and "img_url" must match the @InjectExtra names in
            // NoticeDetailActivity. The activity then sends class_id as the id of its detail
            // request.
            intent.putExtra("class_id", model.id);
            intent.putExtra("img_url", model.pic_url);
            startActivity(intent);
        }
    }

}
