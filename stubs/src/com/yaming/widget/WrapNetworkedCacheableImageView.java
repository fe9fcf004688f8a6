// Stand-in for the maker's widget library (com.yaming.widget), not served: the networked image view used with wrap_content; loadImage and OnImageLoadedListener are inherited.
package com.yaming.widget;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

public class WrapNetworkedCacheableImageView extends NetworkedCacheableImageView {

	public WrapNetworkedCacheableImageView(Context context) {
		super(context);
	}

	public WrapNetworkedCacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
