/*
 * Renders each ListItemNotice as one list row. The adapter supplies the row layout and a
 * ViewHolder factory. The holder looks up the row's views once in its constructor, and init fills
 * them from the item for each position the base adapter binds.
 */
package com.lanrelor.jkws.notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.notice.R;
import com.lanrelor.jkws.notice.model.ListItemNotice;
import com.yaming.widget.SquareNetworkedCacheableImageView;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.adapter.FactoryAdapter;

public class NoticeListAdapter extends FactoryAdapter<ListItemNotice> {

	public NoticeListAdapter(Context context) {
		super(context);
	}

	public NoticeListAdapter(Context context, List<ListItemNotice> data) {
		super(context, data);
	}

	@Override
	protected ViewHolderFactory<ListItemNotice> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_notice;
	}

	/**
	 * Built once per inflated row view. init then runs for each item bound to that view and
	 * overwrites every field it sets.
	 */
	static class ViewHolder implements ViewHolderFactory<ListItemNotice> {

		TextView title;
		TextView date;
		SquareNetworkedCacheableImageView img;
		TextView detail;
		TextView look;
		TextView content;

		public ViewHolder(View view) {
			title = ButterKnife.findById(view, R.id.list_item_notice_title);
			date = ButterKnife.findById(view, R.id.list_item_notice_date);
			img = ButterKnife.findById(view, R.id.list_item_notice_image);
			detail = ButterKnife.findById(view, R.id.list_item_notice_detail);
			look = ButterKnife.findById(view, R.id.list_item_notice_look);
			content = ButterKnife.findById(view, R.id.list_item_notice_detail);
		}

		@Override
		public void init(ListItemNotice item, int position, FactoryAdapter<ListItemNotice> adapter) {
			title.setText(item.title);
			date.setText(item.send_time);
			// The default notice background shows until the image at pic_url has loaded; the third
			// argument passes no listener.
			img.loadImage(item.pic_url, new PicassoBitmapOptions(img).placeholder(R.drawable.bg_notice_default), null);
			content.setText(item.description);
		}

	}
}
