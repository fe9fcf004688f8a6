/*
 * Binds each reservation history record to a two-cell row from list_item_key_value: the key cell
 * shows a prefix string followed by the doctor name, and the value cell shows either a fixed state
 * text in red or the clinic time. createFactory wraps the inflated row view in a ViewHolder. Its
 * constructor looks up both cells and resolves the colors and strings once, so init only sets text
 * and color for each record.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.model.ListItemRegisterBookHistoryModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemHistoryRegisterAdapter extends FactoryAdapter<ListItemRegisterBookHistoryModel> {
    public ListItemHistoryRegisterAdapter(Context context, List<ListItemRegisterBookHistoryModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterBookHistoryModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_key_value;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterBookHistoryModel> {
        TextView key;
        TextView value;
        int RED;
        int NORMAL;

        String revokedText;
        String doctorPrefix;

        /**
         * Expects a view inflated from getLayoutResourceId's layout; without the key and value
         * ids, findById gives null and init then throws.
         */
        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            value = ButterKnife.findById(view, R.id.value);
            RED = view.getResources().getColor(R.color.red);
            NORMAL = view.getResources().getColor(R.color.res_checkbox_uncheck);
            revokedText = view.getResources().getString(R.string.user_center_register_state_1);
            doctorPrefix = view.getResources().getString(R.string.user_center_register_tip_1);
        }

        @Override
        public void init(ListItemRegisterBookHistoryModel model) {
            key.setText(doctorPrefix + model.doctor_name);
            // Only the exact string "0" selects the red state text. Any other value, including the
            // empty string optString gives for a missing key, shows clinic_time. Both branches set
            // the color so a holder that is bound again never keeps the color from its earlier
            // record.
            if ("0".equals(model.is_revocation)) {
                value.setTextColor(RED);
                value.setText(revokedText);
            } else {
                value.setTextColor(NORMAL);
                value.setText(model.clinic_time);
            }
        }
    }
}
