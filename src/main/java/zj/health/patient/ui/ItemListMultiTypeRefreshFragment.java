/*
 * Base list screen that shows rows of several view types in a pull-to-refresh list and fills them
 * from the ListPagerRequestListener that the subclass builds. One items list is created in
 * configureList and handed to the adapter. onLoadFinish later refills that same list in place, so
 * notifyDataSetChanged is enough to redraw it. The OnLoadingDialogListener methods drive the
 * screen: show swaps the list for the progress bar, onLoadFinish fills the rows, and dismiss ends
 * the pull animation and attaches the empty view. listShown and pullRefresh carry the visible
 * state and the one-pull-at-a-time rule across these calls.
 */
package zj.health.patient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrelor.resource.R;
import com.yaming.utils.ViewUtils;

import java.util.List;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.MultiTypeViewTypeListener;

public abstract class ItemListMultiTypeRefreshFragment<E extends List<V>, V extends MultiTypeViewTypeListener> extends DialogFragment implements OnLoadingDialogListener<E> {
    /**
     * Shared with the adapter; in this class only configData assigns it, and later loads change
     * its content, not the object.
     */
    protected E items;
    /**
     * True while the list rather than the progress bar is on screen; setListShown skips calls that
     * would not change it.
     */
    protected boolean listShown;
    protected TextView emptyView;
    protected PullToRefreshListView listView;
    protected ProgressBar progressBar;
    /**
     * Set when a pull starts a request and cleared in loadComplete; a pull while it is set sends
     * nothing.
     */
    protected boolean pullRefresh;

    private static final String FORCE_REFRESH = "forceRefresh";

    protected static boolean isForceRefresh(final Bundle args) {
        return args != null && args.getBoolean(FORCE_REFRESH, false);
    }

    private void configData() {
        if (items == null) {
            items = createListData();
        }
    }

    /**
     * Created in onActivityCreated, and only when there are no rows yet; pulls and refresh calls
     * go through it.
     */
    protected ListPagerRequestListener loader;

    public ListPagerRequestListener getLoader() {
        return loader;
    }

    protected boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onViewCreated has already run, so items and the adapter exist. Rows this instance kept
        // from an earlier view are shown at once, without a fade and without a new request.
        if (!isEmpty()) {
            setListShown(true, false);
        } else {
            // create loader and refresh requestIndex
            loader = createLoader();
            loader.requestIndex();
        }
    }

    @Override
    public void show() {
        // Called as loading starts: the list gives way to the progress bar, unless the list is
        // already hidden.
        setListShown(false);
    }

    @Override
    public void dismiss(Message msg) {
        loadComplete();
        // For any msg.what other than 200, refresh the rows and reveal the list so the progress bar
        // does not stay up.
        if (msg.what != 200) {
            if (!items.isEmpty())
                notifyDataSetChanged();
            setListShown(true);
        }
        // The empty view is handed to the list only here, after a request has ended.
        setEmpty();
    }

    protected void loadComplete() {
        // Clearing the flag here is what lets the next pull start a request, also when the answer
        // comes while the view is gone.
        pullRefresh = false;
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public abstract int getLoadingText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_refresh, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting listShown keeps the first setListShown(true) on a rebuilt view from being
        // skipped as a repeat. Nulling the views makes later answers find listView null and leave
        // the screen alone.
        listShown = false;
        emptyView = null;
        progressBar = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Clicks are set on the pull-to-refresh wrapper and long clicks on its inner ListView;
        // both pass that ListView to the overridable handlers.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onListItemClick((ListView) adapterView, view, position, id);
            }
        });
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                return onListItemLongClick((ListView) adapterView, view, position, id);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Example: two pulls before the answer start one request, because the second pull
                // finds pullRefresh already true.
                if (!pullRefresh) {
                    pullRefresh = true;
                    loader.requestIndex();
                }
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.pull_loading);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        // Runs after the three views are found, so configureList can reach the inner ListView.
        configureList(getActivity(), getListView());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A view rebuilt from the state saved during a pull comes back refreshing: when that pull
        // was answered while the view was away, nothing else completes it.
        if (!pullRefresh) {
            listView.onRefreshComplete();
        }
    }

    protected void configureList(Activity activity, ListView listView) {
        // configData keeps an existing list, so a rebuilt view gets a new adapter over the same
        // rows.
        configData();
        listView.setAdapter(createAdapter());
    }

    public void forceRefresh() {
        Bundle bundle = new Bundle();
        // The force flag travels in a Bundle, so both public entry points share refresh(Bundle).
        bundle.putBoolean(FORCE_REFRESH, true);
        refresh(bundle);
    }

    public void refresh() {
        refresh(null);
    }

    private void refresh(final Bundle args) {
        if (isUsable()) {
            // Nothing happens while detached. A forced refresh clears the rows in place, redraws
            // them empty, shows the progress bar and asks for the first page. Otherwise only the
            // next page is asked for and the screen stays as it is.
            if (isForceRefresh(args)) {
                items.clear();
                notifyDataSetChanged();
                setListShown(false);
                loader.requestIndex();
            } else {
                loader.requestNext();
            }
        }
    }

    @Override
    public void onLoadFinish(E list) {
        // The arriving list replaces all rows instead of being appended, so after requestNext it
        // must hold every row that should show. items is null only if configureList has not run;
        // the list is then dropped.
        if (items != null) {
            items.clear();
            items.addAll(list);
        }
        showList();
        notifyDataSetChanged();
    }

    protected abstract E createListData();

    private void setEmpty() {
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    protected MultiTypeFactoryAdapter<V> createAdapter() {
        return createAdapter(items);
    }

    protected abstract MultiTypeFactoryAdapter<V> createAdapter(List<V> items);

    protected void showList() {
        // The list fades in only while resumed; otherwise it appears without animation.
        setListShown(true, isResumed());
    }

    public ListView getListView() {
        // Valid only between onViewCreated and onDestroyView, because listView is null outside
        // that span.
        return listView.getRefreshableView();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public boolean onListItemLongClick(ListView l, View v, int position, long id) {
        return false;
    }

    protected MultiTypeFactoryAdapter<V> getListAdapter() {
        MultiTypeFactoryAdapter<V> root;
        if (listView != null) {
            // ListView wraps its adapter in a HeaderViewListAdapter when header or footer views
            // are present; this cast relies on that and throws ClassCastException otherwise.
            ListAdapter adapter = listView.getRefreshableView().getAdapter();
            @SuppressWarnings("unchecked")
            MultiTypeFactoryAdapter<V> typeAdapter = (MultiTypeFactoryAdapter<V>) ((HeaderViewListAdapter) adapter)
                    .getWrappedAdapter();
            root = typeAdapter;
        } else {
            root = null;
        }
        return root;
    }

    public ItemListMultiTypeRefreshFragment<E, V> notifyDataSetChanged() {
        MultiTypeFactoryAdapter<V> root = getListAdapter();
        // instanceof is false for null, so nothing happens while the view is gone.
        if (root instanceof MultiTypeFactoryAdapter) {
            root.notifyDataSetChanged();
        }
        return this;
    }

    protected ItemListMultiTypeRefreshFragment<E, V> setListAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        return this;
    }

    private ItemListMultiTypeRefreshFragment<E, V> fadeIn(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                // Clearing drops a running fade, so a view shown without animation appears at
                // once.
                view.clearAnimation();
            }
        }
        return this;
    }

    private ItemListMultiTypeRefreshFragment<E, V> show(final View view) {
        ViewUtils.setGone(view, false);
        return this;
    }

    private ItemListMultiTypeRefreshFragment<E, V> hide(final View view) {
        ViewUtils.setGone(view, true);
        return this;
    }

    public ItemListMultiTypeRefreshFragment<E, V> setListShown(boolean shown) {
        return setListShown(shown, true);
    }

    public ItemListMultiTypeRefreshFragment<E, V> setListShown(boolean shown, boolean animate) {
        // A repeated call with the current state does nothing. While detached or without its view
        // (an answer that comes while the page is away), nothing changes, not even listShown.
        if (isUsable() && listView != null && shown != listShown) {
            listShown = shown;
            if (shown) {
                if (!items.isEmpty()) {
                    hide(progressBar).fadeIn(listView, animate).show(listView);
                } else {
                    hide(progressBar).fadeIn(listView, animate).show(listView);
                }
            } else {
                // The empty text is hidden too, so only the progress bar is visible while loading.
                hide(listView).hide(emptyView).fadeIn(progressBar, animate).show(progressBar);
            }
        }
        return this;
    }

    protected ItemListMultiTypeRefreshFragment<E, V> setEmptyText(final String message) {
        if (emptyView != null) {
            emptyView.setText(message);
        }
        return this;
    }

    protected ItemListMultiTypeRefreshFragment<E, V> setEmptyText(final int resId) {
        if (emptyView != null) {
            emptyView.setText(resId);
        }
        return this;
    }

    /**
     * Called only from onActivityCreated, when the fragment holds no rows.
     */
    protected abstract ListPagerRequestListener createLoader();
}
