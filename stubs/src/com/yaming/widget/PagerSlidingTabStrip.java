// Stand-in for the maker's widget library (com.yaming.widget), not served: a scrollable row of page tabs for a ViewPager.
package com.yaming.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

	public interface PageListenerScrollListener {
		/** The page at position was selected. */
		void onListen(int position);
	}

	private static final int SELECTED = 0xFF1E88E5, NORMAL = 0xFF333333;

	private final LinearLayout strip;
	private ViewPager pager;
	private boolean shouldExpand;
	private PageListenerScrollListener listener;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** true: the tabs built next share the strip's width equally; false: each is as wide as its title. */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	public void setMyPageListener(PageListenerScrollListener listener) {
		this.listener = listener;
	}

	/** Shows one tab per page of the pager's adapter; a tab click shows its page, a page change marks its tab. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
				if (listener != null) {
					listener.onListen(position);
				}
			}
		});
		notifyDataSetChanged();
	}

	/** Builds the tabs again from the adapter's page titles. */
	public void notifyDataSetChanged() {
		strip.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(v -> pager.setCurrentItem(position));
			strip.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView tab = (TextView) strip.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? SELECTED : NORMAL);
		}
		View tab = strip.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft(), 0);
		}
	}
}
