// Stand-in for the maker's widget library (com.yaming.widget), not served: a button as high as it is wide.
package com.yaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButtonMyg extends Button {

	public SquareButtonMyg(Context context) {
		super(context);
	}

	public SquareButtonMyg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
