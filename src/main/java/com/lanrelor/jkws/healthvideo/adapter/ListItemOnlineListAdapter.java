/*
 * Shows videos two per row: each list row holds a GridView filled by a VideoGridItemAdapter with
 * that row's one or two videos. Tapping a cell opens WebClientActivity with the video's name and
 * play_url.
 */
package com.lanrelor.jkws.healthvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.healthvideo.R;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.activitys.WebClientActivity;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemOnlineListAdapter extends
        FactoryAdapter<VideoClassModel> {
    public ListItemOnlineListAdapter(Context context) {
        super(context);
    }

    public ListItemOnlineListAdapter(Context context, List<VideoClassModel> items) {
        super(context, items);
    }

    @Override
    public int getCount() {
        // Two items per row, so 3 items give 2 rows and 4 items 2 rows.
        return (items.size() + 1) / 2;
    }

    @Override
    protected ViewHolderFactory<VideoClassModel> createFactory(View view) {
        // The holder keeps the list passed here and indexes it on each bind.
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
        public void init(VideoClassModel item, int position, FactoryAdapter<VideoClassModel> adapter) {
            final List<VideoClassModel> rowVideos = new ArrayList<VideoClassModel>();

            // Row p shows items 2p and 2p+1 when they exist and are not null: with 3 items, row 1
            // reads index 2, stops at 3 and gets one cell.
            for (int i = 0; i < 2; i++) {
                if ((position * 2 + i) < datas.size()
                        && datas.get(position * 2 + i) != null)
                    rowVideos.add(datas.get(position * 2 + i));
            }

            // A new cell adapter on each bind, since recycled row views move to other positions.
            VideoGridItemAdapter gridItemAdapter = new VideoGridItemAdapter(context, rowVideos, gridView);
            gridView.setAdapter(gridItemAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is the cell index, 0 or 1, within this row's rowVideos.
                    VideoClassModel model = rowVideos.get(position);

                    Intent intent = new Intent(context, WebClientActivity.class);
                    // The activity gets the play_url under "url", the name under "name" and a
                    // fixed type of 1.
                    intent.putExtra("type", 1);
                    intent.putExtra("name", model.name);
                    intent.putExtra("url", model.play_url);
                    context.startActivity(intent);
                }
            });
        }

    }

    protected int getLayoutResourceId() {
        return R.layout.list_item_gridview;
    }
}
