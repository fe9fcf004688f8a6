/*
 * Shows the user's records as a paged list. PagedItemFragment gets an empty list,
 * ListUserRecordTask to fill it page by page, and ListItemUserRecordAdapter to draw it. No click
 * handling is added.
 */
package com.lanrelor.rubik.user;

import com.lanrelor.rubik.user.adapter.ListItemUserRecordAdapter;
import com.lanrelor.rubik.user.model.ListItemRecordHistoryModel;
import com.lanrelor.rubik.user.task.ListUserRecordTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged, read-only list of the user's records.
 */
public class UserRecordHistoryFragment extends PagedItemFragment<ListItemRecordHistoryModel> {

    /**
     * Needs no arguments; every instance loads the same list.
     */
    public static UserRecordHistoryFragment newInstance() {
        return new UserRecordHistoryFragment();
    }

    @Override
    protected List<ListItemRecordHistoryModel> createListData() {
        // Starts empty; each loaded page adds rows.
        return new ArrayList<ListItemRecordHistoryModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The fragment is the task's target, so pages are delivered back to it.
        return new ListUserRecordTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRecordHistoryModel> createAdapter(List<ListItemRecordHistoryModel> items) {
        // Draws each record row from the shared list.
        return new ListItemUserRecordAdapter(getActivity(), items);
    }
}
