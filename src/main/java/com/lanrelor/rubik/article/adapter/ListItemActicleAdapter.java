/*
 * Binds article models to list_item_article rows. createFactory wraps each inflated row in a
 * ViewHolder, whose init fills in the title, the content text, the small photo with a themed
 * placeholder, and the date. Whether the date shows depends on the static showDate flag at the
 * time each row is bound.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.article.R;
import com.yaming.utils.ViewUtils;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.utils.Utils;

public class ListItemActicleAdapter extends
        FactoryAdapter<ListItemActicleModel> {
    /**
     * Shared by all instances and read each time a row binds, so changing it affects every list's
     * rows bound afterwards.
     */
    public static boolean showDate=false;
    public ListItemActicleAdapter(Context context,List<ListItemActicleModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemActicleModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_article;
    }

    static class ViewHolder extends
            ViewHolderFactoryAdapter<ListItemActicleModel> {
        NetworkedCacheableImageView image;
        TextView content, title,date;

        public ViewHolder(View view) {
            image = ButterKnife.findById(view, R.id.list_item_article_image);
            content = ButterKnife.findById(view, R.id.list_item_article_content);
            title = ButterKnife.findById(view, R.id.list_item_article_title);
            date = ButterKnife.findById(view, R.id.list_item_article_count);
        }

        @Override
        public void init(ListItemActicleModel item) {
            content.setText(item.htmlContent);
            title.setText(item.title);
            image
                    .loadImage(item.smallPhoto, new PicassoBitmapOptions(image)
                            .placeholder(Utils.getResId(image,
                                    R.attr.bg_acticle_default)), null);
            // The date text is set in both branches, so a reused row always carries the current
            // item's date, even while hidden.
            if(showDate){
                ViewUtils.setGone(date, false);
                date.setText(item.date);
            }else{
                ViewUtils.setGone(date, true);
                date.setText(item.date);
           }
        }
    }
}
