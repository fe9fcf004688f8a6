/*
 * Supplies one fragment per title to a view pager, choosing the fragment type from the id at the
 * same position. The first page gets a ranked list when its id is 1 or 2. That fragment is cached
 * in the field fragment so setFragmentChanger can later switch it to another id and reload it.
 * instantiateItem updates the cached reference when the pager hands back a fragment it restored.
 */
package com.lanrelor.rubik.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanrelor.rubik.article.ArticleMultiListFragment;
import com.lanrelor.rubik.article.ArticleMultiListOrderFragment;
import com.lanrelor.rubik.article.MedicineListFragment;

import zj.health.patient.ui.DialogFragment;
import zj.health.patient.ui.RequestPagerBuilder;

public class ArticleCategroyAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    /**
     * Parallel to titles. getCount uses titles.length, so ids needs at least that many entries or
     * getItem throws.
     */
    private final int[] ids;
 
    ArticleMultiListOrderFragment fragment;
    public ArticleCategroyAdapter(FragmentManager fm, String[] titles, int[] ids) {
        super(fm);
        // Only titles is checked; a null ids fails later, in getItem.
        if (titles == null || titles.length == 0)
            throw new RuntimeException("titles can not null and lenght can not 0");
 
        this.titles = titles;
        this.ids = ids;
    }
 
    @Override
    public Fragment getItem(int position) {
        DialogFragment fragment;
        int id = ids[position];
        
        // Example: ids {2, 3, 84} give a ranked list for 2, a medicine list for 3, and an
        // ArticleMultiListFragment with mode 3 for 84. An id of 1 or 2 at any page except the
        // first falls through to the mode-1 list.
        if (position == 0 && ( id == 1 || id==2)) {
            if(this.fragment==null){
                // The static flag is set to weekly counts before the ranked fragment first builds
                // its rows.
                ListItemMutilActicleOrderAdapter.setActicleFlag(true);
                this.fragment = ArticleMultiListOrderFragment.newInstance(id);
            }
            fragment=this.fragment;
        } else if (id == 3) { 
            fragment = MedicineListFragment.newInstance(id);
        } else {
            if(id==84||id==89){
                fragment=ArticleMultiListFragment.newInstance(id, 3);
            }else{
                fragment = ArticleMultiListFragment.newInstance(id, 1);
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // A rebuilt screen gets its restored first page here, without getItem.
        if (position == 0 && item instanceof ArticleMultiListOrderFragment) {
            fragment = (ArticleMultiListOrderFragment) item;
        }
        return item;
    }

    /**
     * Switches the cached first-page fragment to another class_id and reloads it. Id 1 selects
     * weekly counts and any other id monthly counts. The fragment keeps the id when it is rebuilt.
     * The first page must already have been instantiated.
     */
    public void setFragmentChanger(int id) {
        // The flag is static, so it changes the count shown by every ranked adapter for rows bound
        // afterwards.
        if(id==1){
            ListItemMutilActicleOrderAdapter.setActicleFlag(true);
        }else{
            ListItemMutilActicleOrderAdapter.setActicleFlag(false);
        }
        fragment.setId(id);
        ((RequestPagerBuilder) fragment.getLoader()).param("class_id", id);
        fragment.forceRefresh();
    }
    /**
     * The array passed to the constructor is stored as is, so this also changes the caller's
     * array.
     */
    public void setTitle(String string) {
        if(titles.length>0)
        titles[0]=string;
    }
 
    @Override
    public int getCount() {
        return titles.length;
    }
 
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
