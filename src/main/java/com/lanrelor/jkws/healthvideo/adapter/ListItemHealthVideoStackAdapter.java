/*
 * Shows videos in sticky-header sections, each row a VideoDoubleModel holding up to two videos
 * (model1, model2) and a section _id. Each row fills two tiles, hides a tile whose model is null
 * and posts the tapped video on the BusProvider bus. getHeaderId groups consecutive rows by _id,
 * and the header text depends only on whether _id is 0. Filtering matches video names, then
 * re-pairs the matching videos two per row within each section, so a filtered row can combine
 * videos from different original rows. The first filtering run snapshots items, and publishResults
 * swaps in the result.
 */
package com.lanrelor.jkws.healthvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.healthvideo.R;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.lanrelor.jkws.healthvideo.model.VideoDoubleModel;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.SquareNetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemHealthVideoStackAdapter extends
        FactoryAdapter<VideoDoubleModel> implements StickyListHeadersAdapter,
        Filterable {
    public ListItemHealthVideoStackAdapter(Context context) {
        super(context);
    }

    public ListItemHealthVideoStackAdapter(Context context, List<VideoDoubleModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<VideoDoubleModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    /**
     * Binds one row's two tiles; the view lookups happen once per recycled view.
     */
    static class ViewHolder extends ViewHolderFactoryAdapter<VideoDoubleModel> {

        Context context;
        View lay_1;
        View lay_2;
        SquareNetworkedCacheableImageView img_1;
        SquareNetworkedCacheableImageView img_2;
        TextView tv_1;
        TextView tv_2;

        public ViewHolder(View view) {
            this.context = view.getContext();
            lay_1 = ButterKnife.findById(view, R.id.layout_background_1);
            lay_2 = ButterKnife.findById(view, R.id.layout_background_2);
            img_1 = ButterKnife.findById(view, R.id.img_1);
            img_2 = ButterKnife.findById(view, R.id.img_2);
            tv_1 = ButterKnife.findById(view, R.id.name_1);
            tv_2 = ButterKnife.findById(view, R.id.name_2);
        }

        @Override
        public void init(final VideoDoubleModel item) {
            // A null slot is hidden; filtered rows holding a single video have model2 null, so
            // only their left tile shows.
            if (item.model1 != null) {
                ViewUtils.setInvisible(lay_1, false);

                // Placeholder and error image are the same theme attribute, resolved to a resource
                // id through Utils.getResId; the bitmap is requested at 200 by 200.
                PicassoBitmapOptions opts = new PicassoBitmapOptions(img_1);
                opts.placeholder(
                        Utils.getResId(context, R.attr.bg_acticle_default))
                        .error(
                                Utils.getResId(context,
                                        R.attr.bg_acticle_default))
                        .setTargetHeight(200).setTargetWidth(200);

                img_1.loadImage(item.model1.picture, opts, null);
                tv_1.setText(item.model1.name);
            } else {
                ViewUtils.setInvisible(lay_1, true);
            }
            if (item.model2 != null) {
                ViewUtils.setInvisible(lay_2, false);

                PicassoBitmapOptions opts = new PicassoBitmapOptions(img_2);
                opts.placeholder(
                        Utils.getResId(context, R.attr.bg_acticle_default))
                        .error(
                                Utils.getResId(context,
                                        R.attr.bg_acticle_default))
                        .setTargetHeight(200).setTargetWidth(200);
                img_2.loadImage(item.model2.picture, opts, null);
                tv_2.setText(item.model2.name);
            } else {
                ViewUtils.setInvisible(lay_2, true);
            }

            // Listeners are set again on each bind because the holder's views are reused for other
            // rows; each one captures the current item.
            lay_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached even when the tile is hidden, so this null check
                    // keeps a null model off the bus.
                    if (item.model1 != null) {
                        BusProvider.getInstance().post(item.model1);
                    }
                }
            });

            lay_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.model2 != null) {
                        BusProvider.getInstance().post(item.model2);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout with two tiles per row, matching the two slots of VideoDoubleModel.
        return R.layout.grid_item_video_double;
    }

    /**
     * Filters by name and re-pairs the matches; it runs on the Filter worker thread, with mLock
     * guarding copies of the snapshot.
     */
    private class RegisterDepartFilter extends Filter {

        @SuppressLint("DefaultLocale") @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first run snapshots the full row list; later searches always start from it, not
            // from narrowed rows.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<VideoDoubleModel>(items);
                }
            }

            // Empty text brings back the original pairing unchanged, as a copy of the snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<VideoDoubleModel> list;

                synchronized (mLock) {
                    list = new ArrayList<VideoDoubleModel>(mOriginalValues);
                }

                results.values = list;
                results.count = list.size();

            } else {
                // Names are lowercased and tested with contains, so a match can fall anywhere in
                // the name.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<VideoDoubleModel> values;

                synchronized (mLock) {
                    values = new ArrayList<VideoDoubleModel>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<VideoDoubleModel> newValues = new ArrayList<VideoDoubleModel>();
                // Matching videos are paired up again per section; two pending pairs are kept
                VideoDoubleModel tmpValues = null, tmpValues2 = null;
                // For each row, model1 is tested before model2, so matches keep their order within
                // a section. Example: rows {0: A, B} and {1: D, E}, where A, D and E match. A
                // waits in pair one; the first row of section 1 emits it as {0: A}, then D and E
                // make {1: D, E}, so sections keep their order (pair two stays unused).
                for (int i = 0; i < count; i++) {

                    final VideoDoubleModel value = values.get(i);
                    // Entering a new section flushes a waiting pair-one video as a row of its own,
                    // so it never pairs with a video from another section. Pair two is not flushed
                    // here, only after the loop.
                    if (tmpValues != null && tmpValues._id != value._id) {
                        VideoDoubleModel v1 = new VideoDoubleModel();
                        v1._id = tmpValues._id;
                        v1.model1 = getNewModel(tmpValues.model1);
                        newValues.add(v1);
                        tmpValues = null;
                    }
                    if (value.model1 != null) {
                        // Each matching video goes to the first pending pair that can take it:
                        // start pair one if it is empty, complete pair one if it holds one video
                        // of this section and emit it, otherwise start or complete pair two the
                        // same way.
                        String valueText = value.model1.name.toLowerCase();

                        if (valueText.contains(prefixString)) {
                            if (tmpValues == null || tmpValues.model1 == null) {

                                tmpValues = new VideoDoubleModel();
                                tmpValues._id = value._id;
                                tmpValues.model1 = value.model1;
                            } else if (tmpValues != null
                                    && tmpValues.model2 == null
                                    && tmpValues._id == value._id) {
                                // Completing a pair emits it at once with fresh copies of both
                                // videos, then clears the pair, so the next match starts a new
                                // row.
                                tmpValues._id = value._id;
                                tmpValues.model2 = value.model1;

                                VideoDoubleModel v1 = new VideoDoubleModel();
                                v1._id = tmpValues._id;
                                v1.model1 = getNewModel(tmpValues.model1);
                                v1.model2 = getNewModel(tmpValues.model2);
                                newValues.add(v1);

                                tmpValues = null;

                            } else if (tmpValues2 == null
                                    || tmpValues2.model1 == null) {

                                tmpValues2 = new VideoDoubleModel();
                                tmpValues2._id = value._id;
                                tmpValues2.model1 = value.model1;
                            } else if (tmpValues2 != null
                                    && tmpValues2.model2 == null
                                    && tmpValues2._id == value._id) {
                                tmpValues2._id = value._id;
                                tmpValues2.model2 = value.model1;

                                VideoDoubleModel v1 = new VideoDoubleModel();
                                v1._id = tmpValues2._id;
                                v1.model1 = getNewModel(tmpValues2.model1);
                                v1.model2 = getNewModel(tmpValues2.model2);
                                newValues.add(v1);

                                tmpValues2 = null;
                            }
                        }
                    }
                    // The row's second video goes through the same four cases, so matches pair in
                    // order within a section: rows {0: A, B} and {0: C, D} with only A and C
                    // matching give the single row {0: A, C}.
                    if (value.model2 != null) {
                        String valueText1 = value.model2.name.toLowerCase();
                        if (valueText1.contains(prefixString)) {
                            if (tmpValues == null || tmpValues.model1 == null) {
                                tmpValues = new VideoDoubleModel();
                                tmpValues._id = value._id;
                                tmpValues.model1 = value.model2;
                            } else if (tmpValues != null
                                    && tmpValues.model2 == null
                                    && tmpValues._id == value._id) {
                                tmpValues._id = value._id;
                                tmpValues.model2 = value.model2;

                                VideoDoubleModel v1 = new VideoDoubleModel();
                                v1._id = tmpValues._id;
                                v1.model1 = getNewModel(tmpValues.model1);
                                v1.model2 = getNewModel(tmpValues.model2);
                                newValues.add(v1);

                                tmpValues = null;

                            } else if (tmpValues2 == null
                                    || tmpValues2.model1 == null) {
                                tmpValues2 = new VideoDoubleModel();
                                tmpValues2._id = value._id;
                                tmpValues2.model1 = value.model2;
                            } else if (tmpValues2 != null
                                    && tmpValues2.model2 == null
                                    && tmpValues2._id == value._id) {
                                tmpValues2._id = value._id;
                                tmpValues2.model2 = value.model2;

                                VideoDoubleModel v1 = new VideoDoubleModel();
                                v1._id = tmpValues2._id;
                                v1.model1 = getNewModel(tmpValues2.model1);
                                v1.model2 = getNewModel(tmpValues2.model2);
                                newValues.add(v1);

                                tmpValues2 = null;
                            }
                        }

                    }

                }
                // Leftovers after the last row become single-video rows, pair one before pair two:
                // rows {0: A, B} and {1: C, D} with A and C matching give {0: A} at the section
                // change and {1: C} here.
                if (tmpValues != null && tmpValues.model1 != null) {
                    VideoDoubleModel v1 = new VideoDoubleModel();
                    v1._id = tmpValues._id;
                    v1.model1 = getNewModel(tmpValues.model1);
                    newValues.add(v1);
                }
                if (tmpValues2 != null && tmpValues2.model1 != null) {
                    VideoDoubleModel v1 = new VideoDoubleModel();
                    v1._id = tmpValues2._id;
                    v1.model1 = getNewModel(tmpValues2.model1);
                    newValues.add(v1);
                }

                // count is the number of rows, not of videos.
                results.values = newValues;
                results.count = newValues.size();

            }

            return results;
        }

        /**
         * Emitted rows get new VideoClassModel objects built from the six fields, so they do not
         * share model objects with the snapshot.
         */
        private VideoClassModel getNewModel(VideoClassModel value) {
            return new VideoClassModel(value._id,
                    value.id, value.name, value.picture, value.play_url,
                    value.video);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            items = (List<VideoDoubleModel>) results.values;
            // No matching row invalidates the list; otherwise it is refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

    /**
     * Original row list, null until the first filtering.
     */
    private ArrayList<VideoDoubleModel> mOriginalValues;
    private RegisterDepartFilter mFilter;
    private final Object mLock = new Object();

    @Override
    public Filter getFilter() {
        // Created on first request and returned on every later one.
        if (mFilter == null) {
            mFilter = new RegisterDepartFilter();
        }
        return mFilter;
    }

    /**
     * Header views are recycled through their tag: a view is inflated and given a holder only when
     * no convertView is passed.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sticky_header,
                    parent, false);
            holder = new HeaderViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The text is chosen from the row at this position.
        holder.init(getItem(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The section _id is the header id, so consecutive rows of one section share a header.
        return getItem(position)._id;
    }

    static class HeaderViewHolder {
        View view;
        TextView text;

        public HeaderViewHolder(View view) {
            this.view = view;
            text = ButterKnife.findById(view, R.id.sticky_header);
        }

        public void init(VideoDoubleModel item) {
            // Section 0 gets the lecture title; every other _id, of any value, gets the online
            // title.
            if (item._id == 0) {
                text.setText(view.getResources().getString(
                        R.string.healeth_video_lecture));
            } else {
                text.setText(view.getResources().getString(
                        R.string.healeth_video_online));
            }
        }
    }
}
