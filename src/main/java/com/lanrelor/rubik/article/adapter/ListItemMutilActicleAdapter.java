/*
 * Shows an article list whose first row is a header with a big photo and title, while every other
 * row shows a small photo, title and content. getItemViewType maps each position to type 1 or 0.
 * getChildLayoutId and createViewHolder turn that type into a layout and a matching holder, so all
 * three switches must agree.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.article.R;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.utils.Utils;

public class ListItemMutilActicleAdapter extends
        MultiTypeFactoryAdapter<ListItemActicleModel> {

    public ListItemMutilActicleAdapter(Context context,
            List<ListItemActicleModel> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 and 1, which are exactly the values getItemViewType returns. Android
        // requires types to lie between 0 and the count minus 1.
        return 2;
    }

    @Override
    protected int getChildLayoutId(int type) {
        switch (type) {
            case 1:
                // Type 1 gets the header layout. Every other type gets the standard row.
                return R.layout.list_item_article_1;
            default:
                return R.layout.list_item_article;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With five items, position 0 is type 1 and positions 1 to 4 are type 0.
        return position == 0 ? 1 : 0;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemActicleModel> createViewHolder(
            View view, int type) {
        switch (type) {
            // Type 0 gets the standard holder. Any other type gets ViewTitle, which looks up the
            // "_1" ids from the header layout.
            case 0:
                return new ViewHolder(view);
            default:
                return new ViewTitle(view);
        }
    }

    static class ViewHolder implements
            MultiTypeViewHolderFactory<ListItemActicleModel> {
        NetworkedCacheableImageView image;
        TextView content, title;

        public ViewHolder(View view) {
            image = ButterKnife.findById(view, R.id.list_item_article_image);
            content = ButterKnife.findById(view, R.id.list_item_article_content);
            title = ButterKnife.findById(view, R.id.list_item_article_title);
        }

        @Override
        public void init(ListItemActicleModel item, int position,
                MultiTypeFactoryAdapter<?> adapter) {
            // htmlContent is set as given, without HTML parsing.
            content.setText(item.htmlContent);
            title.setText(item.title);
            image
                    .loadImage(item.smallPhoto, new PicassoBitmapOptions(image)
                            .placeholder(Utils.getResId(image,
                                    R.attr.bg_acticle_default)), null);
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
            // The header shows only the title and the big photo, with the large placeholder. The
            // item's content is not shown.
            title.setText(item.title);
            image.loadImage(item.big_photo, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_article_default_big)), null);
        }
    }

}
