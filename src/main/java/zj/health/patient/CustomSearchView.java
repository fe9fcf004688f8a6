/*
 * Wires an activity's search box. The constructor finds search_text and search_button in the
 * activity's current layout and listens to both. Typed text goes to whatever Filter was last set.
 * A button tap trims the query and, if the activity implements OnSearchListener, calls search only
 * when verify accepts the query.
 */
package zj.health.patient;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import com.lanrelor.resource.R;
import com.yaming.utils.ViewUtils;

import zj.health.patient.ui.TextWatcherAdapter;

/**
 * The search box of an activity layout (search_text, search_button). Typed text goes to the set
 * Filter; the button passes the query to the activity when it is an OnSearchListener.
 */
public class CustomSearchView implements View.OnClickListener {
	public interface OnSearchListener {
		void search(String query);

		/**
		 * Called before search; returning false drops the query.
		 */
		boolean verify(String query);
	}

	private final Activity activity;
	private final EditText text;
	private final View button;
	/**
	 * Null until setFilter is called; it can be set or replaced at any time.
	 */
	private Filter filter;

	public CustomSearchView(Activity activity) {
		this.activity = activity;
		// The activity's layout must already be set, or these lookups return null and the next
		// lines throw.
		text = (EditText) activity.findViewById(R.id.search_text);
		button = activity.findViewById(R.id.search_button);
		button.setOnClickListener(this);
		text.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				// Text typed before setFilter is not filtered; the next change is.
				if (filter != null) {
					filter.filter(s);
				}
			}
		});
	}

	public void setGoneButton(boolean gone) {
		ViewUtils.setGone(button, gone);
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		// Surrounding spaces are removed: "  flu " is sent as "flu".
		String query = text.getText().toString().trim();
		// If the activity does not implement OnSearchListener, the tap does nothing.
		if (activity instanceof OnSearchListener) {
			OnSearchListener l = (OnSearchListener) activity;
			if (l.verify(query)) {
				l.search(query);
			}
		}
	}
}
