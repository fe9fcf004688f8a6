/*
 * Adapts a list of expert entries to a sticky-header list, grouping rows by each item's _id.
 * Entries with _id 0 fall under the register heading and all others under the diagnose heading.
 * Row views come from FactoryAdapter through createFactory and getLayoutResourceId, while
 * getHeaderView builds the headers. For an _id 0 entry, the status string decides both whether the
 * row can be clicked and which badge and background it shows.
 */
package com.lanrelor.jkws.expertregister.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.expertregister.R;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
import com.lanrelor.resource.AppContext;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemAirDeptAdapter extends FactoryAdapter<ListItemExpert>
        implements StickyListHeadersAdapter {

    public ListItemAirDeptAdapter(Context context, List<ListItemExpert> datas) {
        super(context, datas);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views are recycled: a new one is inflated and its holder stored as the tag, a
        // reused one gets its holder back from the tag, and either way the text is then reset for
        // the current item.
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_item_header_air_dept, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.init(getItem(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // The sticky header list groups adjacent rows with the same header id under one header, so
        // _id is the grouping key here.
        return getItem(i)._id;
    }

    @Override
    protected ViewHolderFactory<ListItemExpert> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_air_dept;
    }

    static class HeaderViewHolder {

        TextView text;

        public HeaderViewHolder(View view) {
            text = ButterKnife.findById(view, R.id.sticky_header);
        }

        public void init(ListItemExpert item) {
            if (item._id == 0) {
                text.setText(AppContext.appContext().getString(
                        R.string.expert_register_title));
            } else {
                text.setText(AppContext.appContext().getString(
                        R.string.expert_diagnose_title));
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Only _id 0 rows can be disabled: they are clickable when status is 1 or 2 and not for
        // any other value, while rows with any other id are always enabled. Integer.valueOf throws
        // NumberFormatException for a null or non-numeric status.
        boolean b = true;
        if (items.get(position)._id == 0) {
            switch (Integer.valueOf(items.get(position).status)) {
                case 1:
                case 2:
                    b = true;
                    break;
                default:
                    b = false;
                    break;
            }
        }
        return b;
    }

    /**
     * Holds the views of one row, found once when the row is inflated, and fills them each time an
     * item is bound.
     */
    static class ViewHolder implements ViewHolderFactory<ListItemExpert> {

        NetworkedCacheableImageView image;

        TextView time;

        TextView name;

        TextView title;

        ImageView type;

        View listStatus;

        public ViewHolder(View view) {
            image = ButterKnife.findById(view,
                    R.id.doctor_photo);
            name = ButterKnife.findById(view, R.id.doctor_name);
            title = ButterKnife.findById(view, R.id.doctor_position);
            time = ButterKnife.findById(view, R.id.doctor_time);
            type = ButterKnife.findById(view, R.id.expert_type);
            listStatus = ButterKnife.findById(view, R.id.listStatus);
        }

        @Override
        public void init(ListItemExpert item, int position,
                         FactoryAdapter<ListItemExpert> adapter) {
            // The default doctor picture from the theme attribute shows until the photo loads.
            image.loadImage(item.photo_url,
                    new PicassoBitmapOptions(image).placeholder(
                            Utils.getResId(image, R.attr.bg_default_doctor)
                    ), null
            );
            name.setText(item.name);
            title.setText(item.title);
            time.setText(item.resume);
            // For _id 0 rows, the status picks the look. Status 1 and 2 get the selectable
            // background with the begin and rob badges, 3 and 4 get the selected background with
            // the over and rob-over badges, and any other number gets the end badge. This matches
            // isEnabled, which lets only 1 and 2 be clicked.
            if (item._id == 0) {
                switch (Integer.valueOf(item.status)) {
                    case 1:
                        this.listStatus
                                .setBackgroundResource(R.drawable.btn_square_single_selector);
                        this.type
                                .setImageResource(R.drawable.bg_expert_register_begin);
                        break;
                    case 2:
                        this.listStatus
                                .setBackgroundResource(R.drawable.btn_square_single_selector);
                        this.type
                                .setImageResource(R.drawable.bg_expert_register_rob);
                        break;
                    case 3:
                        this.listStatus
                                .setBackgroundResource(R.drawable.res_color_type_square_single_selected);
                        this.type
                                .setImageResource(R.drawable.bg_expert_register_over);
                        break;
                    case 4:
                        this.listStatus
                                .setBackgroundResource(R.drawable.res_color_type_square_single_selected);
                        this.type
                                .setImageResource(R.drawable.bg_expert_register_robover);
                        break;
                    default:
                        this.listStatus
                                .setBackgroundResource(R.drawable.res_color_type_square_single_selected);
                        this.type
                                .setImageResource(R.drawable.bg_expert_register_end);
                        break;
                }
            } else {
                // Rows with any other _id always show the look badge, whatever their status.
                this.type.setImageResource(R.drawable.bg_expert_register_look);
            }
        }
    }
}
