/*
 * The next flag links the steps. A scroll to the end sets it and asks the loader for another page;
 * show then keeps the whole-list loading state hidden; onLoadFinish appends the page rather than
 * replacing the rows; dismiss clears the flag. This fragment's state is saved and restored through
 * StateInjector, after the superclass handles its own.
 */
package zj.health.patient.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanrelor.resource.R;

import java.util.List;

import zj.health.patient.StateInjector;

/**
 * A refreshable list that loads its rows page by page: the first page (requestIndex) replaces the
 * rows; when the list is scrolled to its end and the loader has further pages, the next page
 * (requestNext) is appended. The loaders' isEnd() is true once the last page has arrived.
 */
public abstract class PagedItemFragment<V> extends ItemListRefreshFragment<List<V>, V> {
    /** True while a next page is requested: it is appended, and the rows stay shown. */
    private boolean next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateInjector.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each guard stops a request from starting: one is already running, there is no
                // loader yet, no first page is shown, or no pages are left. next is set before the
                // call, so the guard still holds even if the loader answers at once.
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
        // Clearing next lets a later scroll to the end request again.
        next = false;
        super.dismiss(msg);
    }

    @Override
    public void onLoadFinish(List<V> list) {
        // Appending needs onLoadFinish to arrive while next is still set, that is, before dismiss
        // clears it. With no items yet, the page goes to the superclass as a first page.
        if (next && items != null) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            super.onLoadFinish(list);
        }
    }

    @Override
    public int getLoadingText() {
        return R.string.acticle_load_more;
    }
}
