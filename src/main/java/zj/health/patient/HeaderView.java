/*
 * Wraps the common header of an activity's current layout. The constructor looks up the title and
 * right button and makes the left button finish the activity. The setters return this, so calls
 * can be chained.
 */
package zj.health.patient;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.resource.R;

/**
 * The common header of an activity layout: header_title, the back button header_left_small
 * (finishes the activity) and header_right_small (hidden until setRightBackgroud).
 */
public class HeaderView {
	private final TextView title;
	private final ImageButton right;

	/**
	 * Must run after setContentView, because all three views are looked up by id in the current
	 * layout.
	 */
	public HeaderView(final Activity activity) {
		title = (TextView) activity.findViewById(R.id.header_title);
		right = (ImageButton) activity.findViewById(R.id.header_right_small);
		activity.findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back just finishes the activity; no result is set here.
				activity.finish();
			}
		});
	}

	public HeaderView setTitle(int resId) {
		title.setText(resId);
		return this;
	}

	public HeaderView setTitle(String text) {
		title.setText(text);
		return this;
	}

	public HeaderView setRightBackgroud(int resId) {
		right.setImageResource(resId);
		// The image alone does not show the button; it is also made visible here.
		right.setVisibility(View.VISIBLE);
		return this;
	}
}
