/*
 * Shows a video list two per row: each list row holds a GridView filled by a fresh
 * VideoGridItemAdapter with that row's one or two videos, and tapping a cell fires an ACTION_VIEW
 * intent for the video's play_url as video/mp4. A Filter narrows the inherited items list by name.
 * On its first run it snapshots items into mOriginalValues, and publishResults swaps items for the
 * result, which getCount and each row's init then read.
 */
package com.lanrelor.jkws.healthvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.healthvideo.R;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAskOnlineQuestionListAdapter extends
        FactoryAdapter<VideoClassModel> implements Filterable {
    public ListItemAskOnlineQuestionListAdapter(Context context) {
        super(context);
    }

    public ListItemAskOnlineQuestionListAdapter(Context context, List<VideoClassModel> items) {
        super(context, items);
    }

    @Override
    public int getCount() {
        // Rows hold two videos, rounding up: 5 items give (5 + 1) / 2 = 3 rows, the last with one
        // video, and an empty list gives 0.
        return (items.size() + 1) / 2;
    }

    @Override
    protected ViewHolderFactory<VideoClassModel> createFactory(View view) {
        return new ViewHolder(view, items);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<VideoClassModel> {
        Context context;
        GridView gridView;
        List<VideoClassModel> datas;

        public ViewHolder(View view, List<VideoClassModel> datas) {
            this.datas = datas;
            this.context = view.getContext();
            gridView = ButterKnife.findById(view, R.id.gridView);
        }

        @Override
        public void init(VideoClassModel item, int position,
                         FactoryAdapter<VideoClassModel> adapter) {
            final List<VideoClassModel> rowVideos = new ArrayList<VideoClassModel>();
            // Reread on every bind because publishResults assigns a new list to items; the list
            // handed to the constructor would keep showing the videos from before filtering.
            datas = ((ListItemAskOnlineQuestionListAdapter) adapter).items;

            // Row position p takes items 2p and 2p+1 from the adapter's current list, filtered or
            // not. The bounds check keeps the last row of an odd-length list to one cell, and
            // null entries are left out of the cell list.
            for (int i = 0; i < 2; i++) {
                if ((position * 2 + i) < datas.size()
                        && datas.get(position * 2 + i) != null)
                    rowVideos.add(datas.get(position * 2 + i));
            }

            // Rebuilt on each bind, since a recycled row view must show the cells of its new
            // position.
            VideoGridItemAdapter gridItemAdapter = new VideoGridItemAdapter(context, rowVideos, gridView);
            gridView.setAdapter(gridItemAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the cell index within this row, 0 or 1, shadowing the row
                    // position, so it indexes rowVideos rather than the adapter's list.
                    VideoClassModel model = rowVideos.get(position);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(model.play_url);
                    Log.v("URI:::::::::", uri.toString());
                    intent.setDataAndType(uri, "video/mp4");
                    context.startActivity(intent);
                }
            });
        }

    }

    protected int getLayoutResourceId() {
        return R.layout.list_item_gridview;
    }

    /**
     * performFiltering runs on the Filter's worker thread and publishResults on the UI thread;
     * mLock guards each copy of mOriginalValues.
     */
    private class DiseaseLetterFilter extends Filter {

        @SuppressLint("DefaultLocale") @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Taken only once, so every later search, narrow or wide, starts from the full list
            // rather than from already-narrowed items.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<VideoClassModel>(items);
                }
            }

            if (prefix == null || prefix.length() == 0) {
                ArrayList<VideoClassModel> list;

                synchronized (mLock) {
                    list = new ArrayList<VideoClassModel>(mOriginalValues);
                }

                results.values = list;
                results.count = list.size();

            } else {
                // Lowercased on both sides and tested with contains, so the text can match
                // anywhere: "ache" keeps a video named "Headache".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<VideoClassModel> values;

                synchronized (mLock) {
                    values = new ArrayList<VideoClassModel>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<VideoClassModel> newValues = new ArrayList<VideoClassModel>();

                for (int i = 0; i < count; i++) {
                    final VideoClassModel value = values.get(i);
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

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            items = (List<VideoClassModel>) results.values;
            // An empty result invalidates the list view; any match refreshes it with the new
            // items.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

    /**
     * Full list snapshot, null until the first filtering.
     */
    private ArrayList<VideoClassModel> mOriginalValues;
    private DiseaseLetterFilter mFilter;
    private final Object mLock = new Object();

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new DiseaseLetterFilter();
        }
        return mFilter;
    }
}
