/*
 * Works like FactoryAdapter, but each position has a type that picks both the layout and the
 * holder. getView resolves the type only when it inflates. After that, the row's tag holds the
 * holder made for that type, which is bound again for each position the row shows.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with several row types: a row of type getItemViewType(position) is inflated from
 * getChildLayoutId(type) and bound by the holder that createViewHolder made for it.
 */
public abstract class MultiTypeFactoryAdapter<T> extends BaseAdapter {
	public interface MultiTypeViewHolderFactory<T> {
		void init(T item, int position, MultiTypeFactoryAdapter<?> adapter);
	}

	protected List<T> items;
	protected LayoutInflater inflater;

	public MultiTypeFactoryAdapter(Context context, List<T> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	protected abstract int getChildLayoutId(int type);

	protected abstract MultiTypeViewHolderFactory<T> createViewHolder(View view, int type);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// There is no bounds check here: a position at or past the end throws, unlike
		// FactoryAdapter.getItem.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is bound without checking its type, so rows may only be recycled
			// between positions of the same type, which the list does when getViewTypeCount covers
			// every type that getItemViewType returns.
			int type = getItemViewType(position);
			convertView = inflater.inflate(getChildLayoutId(type), parent, false);
			convertView.setTag(createViewHolder(convertView, type));
		}
		((MultiTypeViewHolderFactory<T>) convertView.getTag()).init(getItem(position), position, this);
		return convertView;
	}
}
