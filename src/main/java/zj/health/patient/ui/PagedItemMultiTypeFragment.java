/*
 * Gives ItemListMultiTypeRefreshFragment, whose rows each report a type, the same paging as
 * PagedItemFragment. Unlike PagedItemFragment, it does not save or restore its state through
 * StateInjector.
 */
package zj.health.patient.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * PagedItemFragment's paging for a list with several row types: the first page replaces the rows,
 * a next page (requested when scrolled to the end while isEnd() is false) is appended.
 */
public abstract class PagedItemMultiTypeFragment<V extends MultiTypeViewTypeListener> extends ItemListMultiTypeRefreshFragment<List<V>, V> {
    /** True while a next page is requested: it is appended, and the rows stay shown. */
    private boolean next;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // No further page is requested while one is running, before a loader or a first
                // page exists, or once isEnd() is true.
                if (!next && loader != null && !isEmpty() && !loader.isEnd()) {
                    next = true;
                    loader.requestNext();
                }
            }
        });
    }

    @Override
    public void show() {
        if (!next) {
            super.show();
        }
    }

    @Override
    public void dismiss(Message msg) {
        next = false;
        super.dismiss(msg);
    }

    @Override
    public void onLoadFinish(List<V> list) {
        // The page is appended only if it arrives before dismiss clears next and items exist;
        // otherwise the superclass treats it as a first page.
        if (next && items != null) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            super.onLoadFinish(list);
        }
    }
}
