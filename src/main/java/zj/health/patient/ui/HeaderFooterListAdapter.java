/*
 * Gives a list a wrapped adapter plus footer rows that can be added after creation. It never has
 * header rows, since the superclass gets null for them.
 */
package zj.health.patient.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Wraps an adapter so footer rows can be added below its rows.
 */
public class HeaderFooterListAdapter<E extends BaseAdapter> extends HeaderViewListAdapter {
    private final ListView list;
    private final ArrayList<ListView.FixedViewInfo> footers;
    private final E wrapped;

    public HeaderFooterListAdapter(ListView view, E adapter) {
        this(view, adapter, new ArrayList<ListView.FixedViewInfo>());
    }

    /**
     * The same footers list goes to the superclass and into this.footers, so addFooter adds to the
     * very list the superclass was given.
     */
    private HeaderFooterListAdapter(ListView view, E adapter, ArrayList<ListView.FixedViewInfo> footers) {
        super(null, footers, adapter);
        list = view;
        this.footers = footers;
        wrapped = adapter;
    }

    public HeaderFooterListAdapter<E> addFooter(View view) {
        // FixedViewInfo is an inner class of ListView, so creating one needs the ListView instance
        // kept in list.
        ListView.FixedViewInfo info = list.new FixedViewInfo();
        info.view = view;
        footers.add(info);
        // Notifying through the wrapped adapter makes the list redraw with the new footer row.
        wrapped.notifyDataSetChanged();
        return this;
    }

    @Override
    public E getWrappedAdapter() {
        return wrapped;
    }
}
