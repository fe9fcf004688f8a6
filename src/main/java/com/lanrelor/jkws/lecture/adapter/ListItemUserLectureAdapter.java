/*
 * Shows ListItemHistoryLecture entries as key/value rows in list_item_user_lecture, putting the
 * speaker in the key view and the apply count in the value view. It uses the same FactoryAdapter
 * pattern as ListItemHistoryLectureAdapter, but with no image.
 */
package com.lanrelor.jkws.lecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.lecture.model.ListItemHistoryLecture;
import com.lanrelor.lectur.jkws.R;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemUserLectureAdapter extends FactoryAdapter<ListItemHistoryLecture> {

	public ListItemUserLectureAdapter(Context context) {
		super(context);
	}

	public ListItemUserLectureAdapter(Context context, List<ListItemHistoryLecture> objects) {
		super(context, objects);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_user_lecture;
	}

	@Override
	protected ViewHolderFactory<ListItemHistoryLecture> createFactory(View view) {
		return new ViewHolder(view);
	}

	static class ViewHolder implements ViewHolderFactory<ListItemHistoryLecture> {

		TextView key, value;

		public ViewHolder(View view) {
			key = ButterKnife.findById(view, R.id.key);
			value = ButterKnife.findById(view, R.id.value);
		}

		@Override
		public void init(ListItemHistoryLecture item, int position, FactoryAdapter<ListItemHistoryLecture> adapter) {

			key.setText(item.speaker);
			// apply_count is a String, so setText shows it as text; an int passed here would be
			// taken as a resource id.
			value.setText(item.apply_count);
		}
	}
}
