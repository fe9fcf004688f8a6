/*
 * Base list screen for rows of one type: a pull-to-refresh list drawn by a FactoryAdapter and
 * filled from the ListPagerRequestListener that the subclass returns from createLoader.
 * configureList creates the items list once and gives it to the adapter. onLoadFinish later clears
 * and refills that same object, so notifying the adapter redraws it. The OnLoadingDialogListener
 * calls move the screen between states: show brings up the progress bar, onLoadFinish puts in the
 * rows, and dismiss completes the pull and attaches the empty view. listShown and pullRefresh hold
 * that state between the calls.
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
import zj.health.patient.adapter.FactoryAdapter;

public abstract class ItemListRefreshFragment<E extends List<V>, V> extends DialogFragment implements OnLoadingDialogListener<E> {
    /**
     * Same object as the adapter's data; in this class only configData assigns it, and loads only
     * change its content.
     */
    protected E items;
    /**
     * Tells whether the list is currently visible instead of the progress bar; used to skip
     * repeated setListShown calls.
     */
    protected boolean listShown;
    protected TextView emptyView;
    protected PullToRefreshListView listView;
    protected ProgressBar progressBar;
    /**
     * Raised when a pull sends a request and lowered by loadComplete, so a pull made while it is
     * up is ignored.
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
     * Built in onActivityCreated only when there are no rows; every pull and refresh call goes
     * through it.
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

        // The view was built before this callback, so items and the adapter already exist. Rows
        // kept by this instance are shown straight away without a fade, and no request is made.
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
        // Loading has started: the progress bar takes the list's place, unless the list is already
        // hidden.
        setListShown(false);
    }

    @Override
    public void dismiss(Message msg) {
        loadComplete();
        // When msg.what is not 200, refresh the rows and reveal the list so progress does not stay
        // visible.
        if (msg.what != 200) {
            if (!items.isEmpty())
                notifyDataSetChanged();
            setListShown(true);
        }
        // Only after a request has ended is the empty view given to the list.
        setEmpty();
    }

    protected void loadComplete() {
        // Resetting the flag allows the next pull to request again, also when the answer comes
        // while the view is gone.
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
        // Starting again from false means the rebuilt view's first setListShown(true) is not
        // skipped. Dropping the views makes answers that come later see listView null and change
        // nothing on screen.
        listShown = false;
        emptyView = null;
        progressBar = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Plain clicks are taken from the pull-to-refresh wrapper and long clicks from its inner
        // ListView; each handler receives that inner ListView.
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
                // Example: pulling twice before the answer sends one request; the second pull sees
                // pullRefresh already raised.
                if (!pullRefresh) {
                    pullRefresh = true;
                    loader.requestIndex();
                }
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.pull_loading);
        emptyView = (TextView) view.findViewById(android.R.id.empty);

        // Placed after all three views are looked up, so configureList can use the inner ListView.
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
        // An existing list is kept, so a rebuilt view gets a fresh adapter over the rows it had.
        configData();
        listView.setAdapter(createAdapter());
    }

    public void forceRefresh() {
        // The flag goes in a Bundle so that forceRefresh and refresh share one private
        // refresh(Bundle).
        Bundle bundle = new Bundle();
        bundle.putBoolean(FORCE_REFRESH, true);
        refresh(bundle);
    }

    public void refresh() {
        refresh(null);
    }

    private void refresh(final Bundle args) {
        if (isUsable()) {
            // Nothing is done while detached. Forcing empties the rows in place, redraws, shows
            // the progress bar and asks for the first page. Without force only the next page is
            // asked for and the screen is left alone.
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
        // Rows are replaced, not appended, so a list delivered after requestNext must contain
        // every row to display. If configureList has not run yet, items is null and the delivered
        // list is discarded.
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

    protected FactoryAdapter<V> createAdapter() {
        return createAdapter(items);
    }

    protected abstract FactoryAdapter<V> createAdapter(List<V> items);

    protected void showList() {
        // Fades in only while resumed; otherwise the list just appears.
        setListShown(true, isResumed());
    }

    public ListView getListView() {
        // Usable only while the view exists, since listView is null before onViewCreated and after
        // onDestroyView.
        return listView.getRefreshableView();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public boolean onListItemLongClick(ListView l, View v, int position, long id) {
        return false;
    }

    protected FactoryAdapter<V> getListAdapter() {
        FactoryAdapter<V> root;
        if (listView != null) {
            // ListView wraps the adapter in a HeaderViewListAdapter when it has header or footer
            // views; without that wrapper this cast throws ClassCastException.
            ListAdapter adapter = listView.getRefreshableView().getAdapter();
            @SuppressWarnings("unchecked")
            FactoryAdapter<V> typeAdapter = (FactoryAdapter<V>) ((HeaderViewListAdapter) adapter)
                    .getWrappedAdapter();
            root = typeAdapter;
        } else {
            root = null;
        }
        return root;
    }

    public ItemListRefreshFragment<E, V> notifyDataSetChanged() {
        FactoryAdapter<V> root = getListAdapter();
        // A null adapter fails the instanceof test, so this does nothing while the view is gone.
        if (root instanceof FactoryAdapter) {
            root.notifyDataSetChanged();
        }
        return this;
    }

    protected ItemListRefreshFragment<E, V> setListAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        return this;
    }

    private ItemListRefreshFragment<E, V> fadeIn(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                // A view shown without animation has any running fade removed, so it appears
                // immediately.
                view.clearAnimation();
            }
        }
        return this;
    }

    private ItemListRefreshFragment<E, V> show(final View view) {
        ViewUtils.setGone(view, false);
        return this;
    }

    private ItemListRefreshFragment<E, V> hide(final View view) {
        ViewUtils.setGone(view, true);
        return this;
    }

    public ItemListRefreshFragment<E, V> setListShown(boolean shown) {
        return setListShown(shown, true);
    }

    public ItemListRefreshFragment<E, V> setListShown(boolean shown, boolean animate) {
        // Nothing changes when detached, without its view (an answer that comes while the page is
        // away) or when the state is already as requested.
        if (isUsable() && listView != null && shown != listShown) {
            listShown = shown;
            if (shown) {
                if (!items.isEmpty()) {
                    hide(progressBar).fadeIn(listView, animate).show(listView);
                } else {
                    hide(progressBar).fadeIn(listView, animate).show(listView);
                }
            } else {
                // The empty text is hidden as well, so loading shows the progress bar alone.
                hide(listView).hide(emptyView).fadeIn(progressBar, animate).show(progressBar);
            }
        }
        return this;
    }

    /**
     * Both overloads are no-ops while the view is gone.
     */
    protected ItemListRefreshFragment<E, V> setEmptyText(final String message) {
        if (emptyView != null) {
            emptyView.setText(message);
        }
        return this;
    }

    protected ItemListRefreshFragment<E, V> setEmptyText(final int resId) {
        if (emptyView != null) {
            emptyView.setText(resId);
        }
        return this;
    }

    /**
     * Used only by onActivityCreated, and only when there are no rows yet.
     */
    protected abstract ListPagerRequestListener createLoader();
}
