/*
 * Adapts expert entries to list rows that show photo, name, title and resume, and adds a name
 * filter. The filter's performFiltering snapshots the full list once and builds a matching subset
 * from that snapshot. publishResults then swaps the subset into the adapter's items, so every
 * later filter searches the full snapshot rather than the last result.
 */
package com.lanrelor.jkws.expertregister.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.expertregister.R;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemExpertAdapter extends FactoryAdapter<ListItemExpert>
        implements Filterable {

    /**
     * Guards copying to and from mOriginalValues, since Android runs performFiltering on a worker
     * thread.
     */
    private final Object mLock = new Object();

    /**
     * Copied from items on the first filter call and kept for all later filtering.
     */
    private ArrayList<ListItemExpert> mOriginalValues;

    private RegisterDepartFilter mFilter;

    public ListItemExpertAdapter(Context context, List<ListItemExpert> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemExpert> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_expert;
    }

    @Override
    public Filter getFilter() {
        // One filter is made lazily and reused for every call.
        if (mFilter == null) {
            mFilter = new RegisterDepartFilter();
        }
        return mFilter;
    }

    static class ViewHolder extends
            ViewHolderFactoryAdapter<ListItemExpert> {

        NetworkedCacheableImageView image;

        TextView name;

        TextView position;

        TextView goodAt;

        public ViewHolder(View view) {
            image = ButterKnife.findById(view,
                    R.id.doctor_photo);
            name = ButterKnife.findById(view, R.id.doctor_name);
            position = ButterKnife.findById(view, R.id.doctor_position);
            goodAt = ButterKnife.findById(view, R.id.doctor_good_at);
        }

        @Override
        public void init(ListItemExpert e) {
            image.loadImage(e.photo_url,
                    new PicassoBitmapOptions(image).placeholder(
                            Utils.getResId(image, R.attr.bg_default_doctor)
                    ), null
            );
            name.setText(e.name);
            position.setText(e.title);
            goodAt.setText(e.resume);
        }
    }

    @SuppressLint("DefaultLocale")
    private class RegisterDepartFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ListItemExpert>(items);
                }
            }

            // Null or empty text gives back a copy of the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemExpert> list;
                synchronized (mLock) {
                    list = new ArrayList<ListItemExpert>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case and looks for the text anywhere in the name, not only at
                // its start; for example, "li" matches "Ali". Lowercasing uses the default locale.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<ListItemExpert> values;
                synchronized (mLock) {
                    values = new ArrayList<ListItemExpert>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<ListItemExpert> newValues = new ArrayList<ListItemExpert>();

                for (int i = 0; i < count; i++) {
                    final ListItemExpert value = values.get(i);
                    final String valueText = value.name.toLowerCase();

                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread. The adapter then shows the filtered copy, and an empty result
            // invalidates the data set instead of reporting a change.
            items = (List<ListItemExpert>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
