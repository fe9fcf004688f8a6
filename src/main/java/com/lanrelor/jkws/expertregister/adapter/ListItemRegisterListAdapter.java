/*
 * Presents registration models in rows that each hold a small GridView with its own grid adapter.
 * Each holder reads from the adapter's list and, on bind, takes that row's entries out of it.
 * Tapping an enabled entry posts it on the event bus, where ExpertRegisterRobActivity's subscriber
 * starts the rob request.
 */
package com.lanrelor.jkws.expertregister.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.expertregister.R;
import com.lanrelor.jkws.expertregister.model.ListItemRegisterModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterListAdapter extends FactoryAdapter<ListItemRegisterModel> {

    public ListItemRegisterListAdapter(Context context) {
        super(context);
    }

    public ListItemRegisterListAdapter(Context context, List<ListItemRegisterModel> items) {
        super(context, items);
    }

    /**
     * Each row holds two models. For example, 5 items give 3 rows, and 4 items give 2 rows.
     */
    @Override
    public int getCount() {
        return (items.size() + 1) / 2;
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterModel> createFactory(View view) {
        // The holder reads models through this list reference, so rows see items that are later
        // appended to the same list.
        return new ViewHolder(view, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_gridview_register;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterModel> {

        List<ListItemRegisterModel> datas;

        Context context;

        GridView gridView;

        public ViewHolder(View view, List<ListItemRegisterModel> datas) {
            this.datas = datas;
            context = view.getContext();
            gridView = ButterKnife.findById(view, R.id.gridView);
        }

        @Override
        public void init(ListItemRegisterModel item, final int position, FactoryAdapter<ListItemRegisterModel> adapter) {
            // each row shows two entries of the list in a grid
            final List<ListItemRegisterModel> rowItems = new ArrayList<ListItemRegisterModel>();
            for (int i = 0; i < 2; i++) {
                // The bounds check covers the odd last row, and null entries are skipped.
                if (position * 2 + i < datas.size()) {
                    if (datas.get(position * 2 + i) != null) {
                        rowItems.add(datas.get(position * 2 + i));
                    }
                }
            }
            // A new grid adapter is built on every bind, since a recycled row may have shown a
            // different pair.
            VideoGridItemAdapter gridAdapter = new VideoGridItemAdapter(context,
                    rowItems, gridView);
            gridView.setAdapter(gridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int gridViewPosition, long id) {
                    // gridViewPosition indexes the row's own list of up to two models, not the
                    // whole list.
                    ListItemRegisterModel item = rowItems
                            .get(gridViewPosition);
                    // The posted model reaches
                    // ExpertRegisterRobActivity.onItemClick(ListItemRegisterModel). Entries with
                    // enable "0", or with status "0" or "2", are ignored. A null enable or status
                    // passes these checks, since equals on a string literal returns false for
                    // null.
                    if (!"0".equals(item.enable) && !"0".equals(item.status) && !"2".equals(item.status)) {
                        BusProvider.getInstance().post(item);
                    }
                }
            });
        }
    }
}
