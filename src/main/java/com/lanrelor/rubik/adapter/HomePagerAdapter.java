/*
 * Feeds the home header ViewPager from a SparseArray that it shares by reference with the caller:
 * the constructor, and any later init() call, clears and refills that array from HomePageConfig's
 * saved preferences. Each page inflates layout_header_image, then either loads the item's URL into
 * a cached network image view or shows a fixed drawable, and returns the layout itself as the page
 * key. After init() is called again, the pager needs notifyDataSetChanged to pick up a new count.
 */
package com.lanrelor.rubik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrelor.jkws.rubik.R;
import com.lanrelor.rubik.HomePageConfig;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

public class HomePagerAdapter extends PagerAdapter {

    private final Context mContext;

    private SparseArray<HomePagerAdapter.HomePagerItem> items;

    private final LayoutInflater inflater;

    public HomePagerAdapter(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items) {
        this.mContext = context;
        this.items = items;
        // init() only needs mContext and items, both assigned above it, so it may run before the
        // inflater is set.
        init();
        inflater = LayoutInflater.from(mContext);
    }

    public void init() {
        HomePageConfig.init(mContext, items);
    }

    public SparseArray<HomePagerAdapter.HomePagerItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Looks up by key, not by index; this works because HomePageConfig.init fills keys 0 to
     * count-1 with no gaps.
     */
    public HomePagerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without attaching, so the explicit addView below is its only
        // attach, matching removeView in destroyItem.
        final View layout = inflater.inflate(R.layout.layout_header_image,
                container, false);
        final NetworkedCacheableImageView imageView =
                (NetworkedCacheableImageView) layout.findViewById(R.id.header_image);

        HomePagerAdapter.HomePagerItem item = items.get(position);
        // resId is never read here. A null or empty URL, including the "" that store saves for a
        // missing imgurl, falls back to the same fixed drawable that serves as the load
        // placeholder.
        if (item != null && !TextUtils.isEmpty(item.url)) {
            final PicassoBitmapOptions options = new PicassoBitmapOptions(
                    imageView).placeholder(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_left);
            options.setRecyclePolicy(BitmapLruCache.RecyclePolicy.PRE_HONEYCOMB_ONLY);
            imageView.loadImage(item.url, options, null);
        } else {
            imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_left);
        }
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing key gives ""; an item with null text returns null.
        return getItem(position) != null ? getItem(position).text : "";
    }

    public static class HomePagerItem {
        public int resId;
        public String url;
        public String text;
        public String article;

        public HomePagerItem() {
        }

        public HomePagerItem(int resId, String url, String text, String art) {
            this.resId = resId;
            this.url = url;
            this.text = text;
            this.article = art;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
