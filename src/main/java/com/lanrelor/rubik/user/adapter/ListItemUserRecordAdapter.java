/*
 * Binds each record history entry to a three-cell row from list_item_key_title_value: key shows
 * the entry's name, value shows its record, and title shows one fixed string. Whatever does not
 * change from entry to entry, the title text and the value color, is set once in the ViewHolder
 * constructor, so init sets only the two texts that belong to the entry.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.model.ListItemRecordHistoryModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemUserRecordAdapter extends FactoryAdapter<ListItemRecordHistoryModel> {
    public ListItemUserRecordAdapter(Context context, List<ListItemRecordHistoryModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemRecordHistoryModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_key_title_value;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemRecordHistoryModel> {
        TextView key;
        TextView title;
        TextView value;
        int RED;
        int NORMAL;
        String titleText;
        String doctorTip;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            title = ButterKnife.findById(view, R.id.title);
            value = ButterKnife.findById(view, R.id.value);
            RED = view.getResources().getColor(R.color.red);
            NORMAL = view.getResources().getColor(R.color.res_checkbox_uncheck);
            titleText = view.getResources().getString(R.string.user_center_activity_tip);
            doctorTip = view.getResources().getString(R.string.user_center_register_tip_1);

            title.setText(titleText);
            // This is set here and not in init because it is the same for every entry; coloring
            // values per entry would mean moving this into init and setting it in every case.
            value.setTextColor(Color.parseColor("#ff7800"));
        }

        @Override
        public void init(ListItemRecordHistoryModel model) {
            key.setText(model.name);
            value.setText(model.record);
        }
    }
}
