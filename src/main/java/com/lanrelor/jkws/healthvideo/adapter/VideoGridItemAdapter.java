/*
 * Supplies the cells of one row's GridView from a small list of videos, each cell showing the
 * video's picture and name.
 */
package com.lanrelor.jkws.healthvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrelor.jkws.healthvideo.R;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.yaming.widget.SquareNetworkedCacheableImageView;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.utils.Utils;

public class VideoGridItemAdapter extends BaseAdapter {
    private Context context = null;
    private GridView gridView;
    private List<VideoClassModel> items;
    static int width;

    public VideoGridItemAdapter(Context cxt, List<VideoClassModel> items, GridView gridView) {
        this.context = cxt;
        this.gridView = gridView;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One cell per video; the row adapters pass at most two.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the row list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on every call; convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_video, null);
        SquareNetworkedCacheableImageView img = (SquareNetworkedCacheableImageView) view.findViewById(R.id.img);
        TextView name = (TextView) view.findViewById(R.id.name);

        PicassoBitmapOptions opts = new PicassoBitmapOptions(img);
        // Placeholder and error image share one theme attribute resolved to a resource id; the
        // picture is requested at 66 by 66.
        opts.placeholder(Utils.getResId(context,
                        R.attr.bg_acticle_default))
                .error(Utils.getResId(context,
                        R.attr.bg_acticle_default)).setTargetHeight(66).setTargetWidth(66);

        img.loadImage(items.get(position).picture, opts, null);

        name.setText(items.get(position).name);

        return view;
    }

}
