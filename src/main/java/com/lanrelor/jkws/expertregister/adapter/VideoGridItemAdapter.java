/*
 * Binds a list of ListItemRegisterModel rows into a GridView. getView recycles each row through a
 * ViewHolder and fills in the number and the date-time. It then sets the status and message views
 * from two values: the class-wide ListItemRegisterModel.flag and the row's own enable value.
 * isEnabled checks the same two values, so a row is clickable only when both are "1". Because flag
 * is static, one value shared by all models governs every row at once.
 */
package com.lanrelor.jkws.expertregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.jkws.expertregister.R;
import com.lanrelor.jkws.expertregister.model.ListItemRegisterModel;
import com.yaming.utils.ViewUtils;

import java.util.List;

public class VideoGridItemAdapter extends BaseAdapter {
    private Context context = null;
    private List<ListItemRegisterModel> items = null;
    private GridView gridView;
    static int width;

    public VideoGridItemAdapter(Context context, List<ListItemRegisterModel> data, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        items = data;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder lookup runs only when a fresh row is inflated. Recycled rows reuse the views
     * cached in the tag and keep whatever state an earlier position left on them unless it is set
     * again below.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_expert_rob, null);
            holder.num = (TextView) convertView.findViewById(R.id.rob_register_num);
            holder.time = (TextView) convertView.findViewById(R.id.rob_register_time);
            holder.back = convertView.findViewById(R.id.layout_rob_register);
            holder.empty = (TextView) convertView.findViewById(R.id.empty_rob);
            holder.status = (ImageView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListItemRegisterModel listItemRegisterModel = this.items.get(position);
        holder.num.setText(listItemRegisterModel.client_no);
        // Date and time are joined by one space. optString gives "" for a missing key, so a row
        // without clinic_time ends with a trailing space.
        holder.time.setText(new StringBuilder(String.valueOf(listItemRegisterModel.clinic_date)).append(" ").append(listItemRegisterModel.clinic_time).toString());
        ViewUtils.setGone(holder.empty, true);
        // flag "0" passes false to setInvisible for status and gives num the time background. "1"
        // passes true and leaves empty at setGone true. Any other value, null included, passes
        // true and puts status_2 text into empty with setGone false.
        if ("0".equals(ListItemRegisterModel.flag)) {
            ViewUtils.setInvisible(holder.status, false);
            ViewUtils.setGone(holder.empty, true);
            holder.num.setBackgroundResource(R.drawable.bg_register_rob_time);
        } else if ("1".equals(ListItemRegisterModel.flag)) {
            ViewUtils.setInvisible(holder.status, true);
            ViewUtils.setGone(holder.empty, true);
        } else {
            ViewUtils.setInvisible(holder.status, true);
            ViewUtils.setGone(holder.empty, false);
            holder.empty.setText(R.string.expert_register_rob_status_2);
        }
        // Runs after the flag branch, so a row with enable "0" always ends with status_1 text in
        // empty, overriding the status_2 text set above.
        if ("0".equals(listItemRegisterModel.enable)) {
            holder.empty.setText(R.string.expert_register_rob_status_1);
            ViewUtils.setGone(holder.empty, false);
        }
        return convertView;
    }

    /**
     * Example: enable "1" with flag "1" is clickable. enable "1" with flag "0", or enable "0" with
     * any flag, is not. Calling equals on the literal keeps a null flag or enable from throwing.
     */
    public boolean isEnabled(int position) {
        return "1".equals(this.items.get(position).enable) && "1".equals(ListItemRegisterModel.flag);
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated view rather than on
     * every bind.
     */
    final class ViewHolder {
        View back;
        TextView empty;
        TextView num;
        ImageView status;
        TextView time;


        ViewHolder() {
        }
    }
}
