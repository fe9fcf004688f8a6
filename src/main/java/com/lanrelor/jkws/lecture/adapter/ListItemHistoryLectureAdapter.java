/*
 * Binds ListItemHistoryLecture entries to list_item_lecture rows. FactoryAdapter takes the layout
 * from getLayoutResourceId, and createFactory wraps a row view in a ViewHolder. That holder looks
 * up the image and text views once, then init fills them with the title, the HTML-parsed content
 * and the lecture picture.
 */
package com.lanrelor.jkws.lecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.lecture.model.ListItemHistoryLecture;
import com.lanrelor.lectur.jkws.R;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemHistoryLectureAdapter extends FactoryAdapter<ListItemHistoryLecture> {

	public ListItemHistoryLectureAdapter(Context context) {
		super(context);
	}

	public ListItemHistoryLectureAdapter(Context context, List<ListItemHistoryLecture> objects) {
		super(context, objects);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_lecture;
	}

	@Override
	protected ViewHolderFactory<ListItemHistoryLecture> createFactory(View view) {
		return new ViewHolder(view);
	}

	/**
	 * Keeps the row's views so init can rebind a reused row without looking them up again.
	 */
	static class ViewHolder implements ViewHolderFactory<ListItemHistoryLecture> {

		NetworkedCacheableImageView img;
		TextView title, content;

		public ViewHolder(View view) {
			img = ButterKnife.findById(view, R.id.list_item_article_image);
			title = ButterKnife.findById(view, R.id.list_item_article_title);
			content = ButterKnife.findById(view, R.id.list_item_article_content);
		}

		@Override
		public void init(ListItemHistoryLecture item, int position, FactoryAdapter<ListItemHistoryLecture> adapter) {
			title.setText(item.title);
			content.setText(item.content);
			// Uses lecture_picture, not photo_url. The placeholder comes from the theme attribute,
			// and the null listener means no callback on load.
			img.loadImage(item.lecture_picture,
					new PicassoBitmapOptions(img).placeholder(Utils.getResId(img, R.attr.bg_acticle_default)),null);
		}
	}
}
