/*
 * Builds, in code, a footer row made of a small spinner and a text. It attaches that row to a
 * HeaderFooterListAdapter and switches its content on and off.
 */
package zj.health.patient.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yaming.utils.ViewUtils;

/**
 * A footer row with a small progress and a text, shown while a further page is loading.
 */
public class ResourceLoadingIndicator {
    /** The footer row itself stays in the list; only its content is shown or hidden. */
    private final FrameLayout view;
    private final LinearLayout content;

    public ResourceLoadingIndicator(Context context, int textResId) {
        view = new FrameLayout(context);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // The paddings are in pixels: 16 above and 16 below the content.
        content.setPadding(0, 16, 0, 16);
        content.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText(textResId);
        content.addView(text);
        view.addView(content);
    }

    public ResourceLoadingIndicator setList(HeaderFooterListAdapter<?> adapter, boolean visible) {
        // This adds the footer every time it is called, so it is meant to be called once per
        // adapter.
        adapter.addFooter(view);
        return setVisible(visible);
    }

    public ResourceLoadingIndicator setVisible(boolean visible) {
        ViewUtils.setGone(content, !visible);
        return this;
    }

    public boolean isShow() {
        // This reports the state of the content, so it follows setVisible rather than whether the
        // list currently shows the footer.
        return content.getVisibility() == View.VISIBLE;
    }
}
