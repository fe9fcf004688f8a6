/*
 * Shows a small title-and-value dialog built in code. show starts a 2.5 second timer on a Handler.
 * Whether the dialog ends by the timer, a tap on its content, or a touch outside, every dismissal
 * goes through onDismiss, which cancels the timer and notifies the MoneyListener once.
 */
package zj.health.patient;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog with a title and a value (e.g. points won). It goes away after a short time or
 * on a tap, and then tells the MoneyListener.
 */
public class MoneyView implements Runnable, DialogInterface.OnDismissListener {
	/**
	 * Milliseconds before run dismisses the dialog on its own.
	 */
	private static final long SHOW_TIME = 2500;

	public interface MoneyListener {
		void onMoneyDissmissFinish();
	}

	private final Dialog dialog;
	private final TextView title;
	private final TextView value;
	/**
	 * Tied to the looper of the thread that builds the view, so it must be built on a looper
	 * thread such as the main thread.
	 */
	private final Handler handler = new Handler();
	private MoneyListener listener;

	public MoneyView(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// These values are raw pixels, not dp.
		layout.setPadding(48, 32, 48, 32);
		title = new TextView(activity);
		value = new TextView(activity);
		value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		layout.addView(title);
		layout.addView(value);
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// A touch outside the dialog also dismisses it, and onDismiss then runs.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(this);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void setTitle(int resId) {
		title.setText(resId);
	}

	public void setValue(int resId) {
		value.setText(resId);
	}

	/**
	 * Shows text with the characters from start (inclusive) to end (exclusive) highlighted.
	 */
	public void setValue(String text, int start, int end) {
		SpannableString s = new SpannableString(text);
		// start and end must lie within the text. For example, "You won 10 points" with start 8
		// and end 10 highlights "10".
		s.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7800")), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		value.setText(s);
	}

	public void setMoneyListener(MoneyListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
		// Removing any pending timeout first means a second show restarts the 2.5 second timer
		// instead of adding another one.
		handler.removeCallbacks(this);
		handler.postDelayed(this, SHOW_TIME);
	}

	/**
	 * Timeout: hides the dialog.
	 */
	@Override
	public void run() {
		dialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface d) {
		// Cancels the timeout so a dialog closed early is not dismissed again later by run.
		handler.removeCallbacks(this);
		if (listener != null) {
			listener.onMoneyDissmissFinish();
		}
	}
}
