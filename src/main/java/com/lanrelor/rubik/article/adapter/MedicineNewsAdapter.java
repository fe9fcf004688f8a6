/*
 * Lists articles as single-text rows from list_item_singel_key, each showing the item's getKey()
 * value. createFactory wraps each inflated row in a ViewHolder whose init sets that one text.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.article.R;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;

public class MedicineNewsAdapter extends FactoryAdapter<ListItemActicleModel> {

    public MedicineNewsAdapter(Context context,List<ListItemActicleModel> datas) {
        super(context,datas);
    }

    @Override
    protected ViewHolderFactory<ListItemActicleModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }
    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemActicleModel>{
        TextView key;
        public ViewHolder(View view) {
            // The holder declares no annotated fields, so key is looked up explicitly with
            // findById.
            ButterKnife.inject(this, view);
            key=ButterKnife.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void init(ListItemActicleModel item) {
            key.setText(item.getKey());
        }
        
    }
}
