/*
 * Keeps the home carousel entries in the private preferences file "pictrue_config". store writes
 * the image URL, title and article URL for each index from a server JSON array, hasStorePic
 * reports whether a non-zero count is saved, and init rebuilds a SparseArray of pager items from
 * those keys. The static COUNT is shared state rewritten by both store and init, and after init it
 * is at least 1.
 */
package com.lanrelor.rubik;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.baidu.navisdk.R;
import com.lanrelor.rubik.adapter.HomePagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageConfig {
    public static final String TOP_PIC_1 = "top_pic_1";
    public static final String TOP_TEXT_1 = "top_text_1";
    public static final String TOP_ARTICLE_1 = "top_article_1";

    public static final String TOP_PIC_2 = "top_pic_2";
    public static final String TOP_TEXT_2 = "top_text_2";
    public static final String TOP_ARTICLE_2 = "top_articlet_2";

    public static final String TOP_PIC_3 = "top_pic_3";
    public static final String TOP_TEXT_3 = "top_text_3";
    public static final String TOP_ARTICLE_3 = "top_article_3";

    public static final String TOP_PIC_4 = "top_pic_4";
    public static final String TOP_TEXT_4 = "top_text_4";
    public static final String TOP_ARTICLE_4 = "top_article_4";

    public static final String TOP_COUNT = "top_count";
    /**
     * These prefixes are joined to a zero-based index, so entry 2 uses the keys top_pic2,
     * top_text2 and top_article2.
     */
    public static final String TOP_PIC = "top_pic";
    public static final String TOP_TEXT = "top_text";
    public static final String TOP_ARTICLE = "top_article";
    public static int COUNT = 1;
    private static final String PICTRUE_CONFIG = "pictrue_config";

    /**
     * A null list or context writes nothing. The saved count is the array length even when an
     * element is not an object; that slot's keys keep whatever they held before. Missing fields
     * store "" because optString returns that, and an empty imgurl later shows the placeholder in
     * the pager. Keys beyond a smaller new count stay in the file, but init never reads them.
     */
    public static void store(Context context, JSONArray list) {
        if (list == null || context == null) {
            return;
        }
        COUNT = list.length();
        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPs.edit();
        edit.putInt(TOP_COUNT, COUNT);

        for (int i = 0; i < COUNT; i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj != null) {
                edit.putString(TOP_PIC + Integer.toString(i), obj.optString("imgurl"));
                edit.putString(TOP_TEXT + Integer.toString(i), obj.optString("title"));
                edit.putString(TOP_ARTICLE + Integer.toString(i), obj.optString("article_url"));
            }
        }
        edit.commit();
    }

    /**
     * Unlike store, this method has no null check, so context must be non-null. Storing an empty
     * array saves 0 and makes this return false.
     */
    public static boolean hasStorePic(Context context) {
        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        int count = sharedPs.getInt(TOP_COUNT, 0);
        return !(count == 0);
    }

    public static void init(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items) {
        if (context == null || items == null) {
            return;
        }
        items.clear();
        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        // No saved count, or a saved 0, still yields one slot, so the pager always has a page.
        // With nothing stored, index 0 gets the placeholder.
        COUNT = sharedPs.getInt(TOP_COUNT, 0);
        if (COUNT == 0) {
            COUNT = 1;
        }
        for (int i = 0; i < COUNT; i++) {
            init(context, items, i, sharedPs);
        }
    }

    private static void init(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items, int index, SharedPreferences sharedPs) {
        HomePagerAdapter.HomePagerItem item = new HomePagerAdapter.HomePagerItem();
        String pic = sharedPs.getString(TOP_PIC + Integer.toString(index), null);
        // Any stored picture key, even an empty one, takes this branch and leaves resId at 0. Only
        // an absent key uses the local drawable and the resource text.
        if (pic != null) {
            item.url = pic;
            item.text = sharedPs.getString(TOP_TEXT + Integer.toString(index), null);
            item.article = sharedPs.getString(TOP_ARTICLE + Integer.toString(index), null);
            items.put(index, item);
        } else {
            item.url = null;
            item.resId = R.drawable.nsdk_drawable_rg_ic_turn_branch_left;
            item.text = context.getString(R.id.bnav_rg_next_dist, context.getString(R.id.bnav_rg_next_dist));
            items.put(index, item);
        }

    }
}
