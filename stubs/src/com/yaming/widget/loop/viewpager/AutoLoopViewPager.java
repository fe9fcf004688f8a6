// Stand-in for the maker's widget library (com.yaming.widget), not served: a ViewPager that turns its pages in a loop, with a caption and dots.
package com.yaming.widget.loop.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoLoopViewPager extends ViewPager {

	private static final int DELAY_MS = 4000;

	private final List<ImageView> dots = new ArrayList<ImageView>();
	private TextView note;
	private int focused, normal;
	private boolean change;
	/** Turns to the next page, from the last one back to the first. */
	private final Runnable next = () -> {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (count > 1) {
			int page = (getCurrentItem() + 1) % count;
			setCurrentItem(page, page != 0);
		}
		schedule();
	};

	public AutoLoopViewPager(Context context) {
		this(context, null);
	}

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				show();
			}
		});
	}

	/** The view that shows the current page's title. */
	public void setNoteText(TextView note) {
		this.note = note;
		show();
	}

	/** Drawable of the current page's dot. */
	public void setFocused(int resId) {
		focused = resId;
	}

	/** Drawable of the other pages' dots. */
	public void setNormal(int resId) {
		normal = resId;
	}

	/** Dot of the next page (in page order). */
	public void addDots(ImageView dot) {
		dots.add(dot);
		show();
	}

	public void clearDots() {
		dots.clear();
	}

	/** Pages are rebuilt when the adapter's data changes, so a page shows its item's new picture. */
	@Override
	public void setAdapter(final PagerAdapter adapter) {
		super.setAdapter(adapter);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				AutoLoopViewPager.super.setAdapter(adapter);
				show();
			}
		});
		show();
	}

	/** The adapter given to setAdapter. */
	public PagerAdapter getReallyAdapter() {
		return getAdapter();
	}

	/** true: turn the page every DELAY_MS while the pager is on screen; false: stop. */
	public void setChange(boolean change) {
		this.change = change;
		schedule();
	}

	private void schedule() {
		removeCallbacks(next);
		if (change) {
			postDelayed(next, DELAY_MS);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	private void show() {
		int page = getCurrentItem();
		PagerAdapter adapter = getAdapter();
		if (note != null && adapter != null && page < adapter.getCount()) {
			note.setText(adapter.getPageTitle(page));
		}
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == page ? focused : normal);
		}
	}
}
