/*
 * Shows a ranked article list with the same header-plus-rows layout as the unranked multi-type
 * list. Each standard row also shows a rank and a click count. The count comes from last week's or
 * last month's clicks, depending on the static order flag. ArticleCategroyAdapter sets that flag
 * through setActicleFlag before it builds or switches the ranked fragment, so the flag applies to
 * every instance and to every row bound after it changes.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.R;
import com.yaming.utils.ViewUtils;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.utils.Utils;

public class ListItemMutilActicleOrderAdapter extends
        MultiTypeFactoryAdapter<ListItemActicleModel> {
    /**
     * true selects weekly counts and false selects monthly counts. It starts as weekly.
     */
    public static boolean order=true;
    public ListItemMutilActicleOrderAdapter(Context context,
            List<ListItemActicleModel> items) {
        super(context, items);
    }

    public static void setActicleFlag(boolean order) {
        ListItemMutilActicleOrderAdapter.order = order;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected int getChildLayoutId(int type) {
        switch (type) {
            case 1:
                return R.layout.list_item_article_1;
            default:
                return R.layout.list_item_article;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0, so the first standard row is at position 1.
        return position == 0 ? 1 : 0;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemActicleModel> createViewHolder(
            View view, int type) {
        switch (type) {
            case 0:
                return new ViewHolder(view);
            default:
                return new ViewTitle(view);
        }
    }

    static class ViewHolder implements
            MultiTypeViewHolderFactory<ListItemActicleModel> {
        NetworkedCacheableImageView image;
        TextView content, title,count,acticle_order;

        public ViewHolder(View view) {
            image = ButterKnife.findById(view, R.id.list_item_article_image);
            content = ButterKnife.findById(view, R.id.list_item_article_content);
            title = ButterKnife.findById(view, R.id.list_item_article_title);
            count = ButterKnife.findById(view, R.id.list_item_article_count);
            acticle_order=ButterKnife.findById(view, R.id.article_text_order);
            
            
        }

        @Override
        public void init(ListItemActicleModel item, int position,
                MultiTypeFactoryAdapter<?> adapter) {
            // htmlContent is set as given, without HTML parsing.
            content.setText(item.htmlContent);
            title.setText(item.title);
            image.loadImage(item.smallPhoto, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_acticle_default)), null);
            // The rank view is gone in list_item_article, so it is made visible here, with the count
            // view.
            ViewUtils.setGone(count, false);
            ViewUtils.setGone(acticle_order,false);
            // The rank is position + 1 with the header included, so the first standard row reads
            // "2". The text is built as a String because setText with an int would look up a
            // resource id.
            acticle_order.setText((position+1)+"");
            // The count is formatted into article_count_text through the application context.
            if(order){
                count.setText(AppContext.appContext().getString(
                        R.string.article_count_text,
                        item.last_week_click));
            }else{
                count.setText(AppContext.appContext().getString(
                        R.string.article_count_text,
                        item.last_month_click));
            }
        }
    }

    static class ViewTitle implements
            MultiTypeViewHolderFactory<ListItemActicleModel> {
        NetworkedCacheableImageView image;
        TextView title;

        public ViewTitle(View view) {
            image = ButterKnife.findById(view, R.id.list_item_article_image_1);
            title = ButterKnife.findById(view, R.id.list_item_article_title_1);
        }

        @Override
        public void init(ListItemActicleModel item, int position,
                MultiTypeFactoryAdapter<?> adapter) {
            // The header row shows no rank or count, only the title and the big photo.
            title.setText(item.title);
            image.loadImage(item.big_photo, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_article_default_big)), null);
        }
    }

}
