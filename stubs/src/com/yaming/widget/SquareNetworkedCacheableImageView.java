// Stand-in for the maker's widget library (com.yaming.widget), not served: a networked image view as high as it is wide.
package com.yaming.widget;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

public class SquareNetworkedCacheableImageView extends NetworkedCacheableImageView {

	public SquareNetworkedCacheableImageView(Context context) {
		super(context);
	}

	public SquareNetworkedCacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
