// Stand-in for the maker's widget library (com.yaming.widget), not served: a LinearLayout that shows one child per adapter item.
package com.yaming.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class LinearListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(LinearListView parent, View view, int position, long id);
	}

	private ListAdapter adapter;
	private OnItemClickListener listener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public LinearListView(Context context) {
		super(context);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds the adapter's views as children, and adds them again whenever its data changes. */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		removeAllViews();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final int position = i;
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(v -> {
				if (listener != null) {
					listener.onItemClick(this, v, position, adapter.getItemId(position));
				}
			});
			addView(child);
		}
	}
}
