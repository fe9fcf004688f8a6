/*
 * Each EditText given to addEdit gets this same watcher, so an edit in any field re-runs valid
 * over all of them.
 */
package zj.health.patient.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.TextWatcherAdapter;

/**
 * Enables the submit view only while every added field holds text.
 */
public class TextWatcherFactory extends TextWatcherAdapter {
	private final List<EditText> edits = new ArrayList<EditText>();
	private View submit;

	public TextWatcherFactory addEdit(EditText edit) {
		// addEdit does not run valid itself, so a field added after setSubmit only counts from the
		// next text change or the next valid() call.
		edits.add(edit);
		edit.addTextChangedListener(this);
		return this;
	}

	public void setSubmit(View submit) {
		this.submit = submit;
		// Runs valid at once, so the submit view starts in the right state rather than only after
		// the first edit.
		valid();
	}

	/**
	 * Applies the rule to the submit view now.
	 */
	public void valid() {
		boolean filled = true;
		for (EditText edit : edits) {
			// With no fields added, filled stays true and submit is enabled.
			filled &= !TextUtils.isEmpty(edit.getText());
		}
		if (submit != null) {
			submit.setEnabled(filled);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		valid();
	}
}
