/*
 * Shows the user's bookings as a paged list. A tap opens ExpertRegisterDetailActivity for that
 * booking with flag 1, using request code 100. When that screen returns 101 for that request,
 * forceRefresh reloads the list so it reflects the change.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.jkws.expertregister.ExpertRegisterDetailActivity;
import com.lanrelor.rubik.user.adapter.ListItemHistoryRegisterAdapter;
import com.lanrelor.rubik.user.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.user.task.ListUserHistoryRegisterTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the user's bookings. A row opens the booking detail in cancel mode (flag 1); a
 * cancel there (result 101) reloads the list.
 */
public class UserRegisterFragment extends PagedItemFragment<ListItemRegisterBookHistoryModel> {

    public static UserRegisterFragment newInstance() {
        return new UserRegisterFragment();
    }

    @Override
    protected List<ListItemRegisterBookHistoryModel> createListData() {
        // Starts empty; ListUserHistoryRegisterTask fills it.
        return new ArrayList<ListItemRegisterBookHistoryModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new ListUserHistoryRegisterTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRegisterBookHistoryModel> createAdapter(
            List<ListItemRegisterBookHistoryModel> items) {
        // Draws booking rows from the shared list.
        return new ListItemHistoryRegisterAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemRegisterBookHistoryModel model = (ListItemRegisterBookHistoryModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), ExpertRegisterDetailActivity.class);
            // The detail screen reads the booking by "reservation_id".
            intent.putExtra("reservation_id", model.id);
            // Flag 1 is the cancel mode of the detail screen.
            intent.putExtra("flag", 1);
            // Request code 100 is matched in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 reloads. Leaving the detail by back returns a different
        // result, so the list is kept as it is.
        if (requestCode == 100 && resultCode == 101) {
            forceRefresh();
        }
    }
}
