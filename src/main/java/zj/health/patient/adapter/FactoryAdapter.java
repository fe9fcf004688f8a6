/*
 * Binds a list of items to rows through per-row holders. getView inflates a row only when the list
 * hands back none to recycle, pairs the new row with the holder from createFactory, and then, for
 * new and recycled rows alike, gives the holder the item, its position and this adapter.
 * Subclasses supply only the layout id and the holder.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items (kept by reference). Each row is inflated from getLayoutResourceId once,
 * keeps the holder made by createFactory in its tag, and is bound by the holder's init.
 */
public abstract class FactoryAdapter<T> extends BaseAdapter {
	/**
	 * A holder lives as long as its row view and is re-initialised for whatever item the row shows
	 * next, so init must set every view it touches each time.
	 */
	public interface ViewHolderFactory<T> {
		void init(T item, int position, FactoryAdapter<T> adapter);
	}

	/**
	 * A holder that binds from the item alone, unless it overrides the three-argument init.
	 */
	public static abstract class ViewHolderFactoryAdapter<T> implements ViewHolderFactory<T> {
		@Override
		public void init(T item, int position, FactoryAdapter<T> adapter) {
			init(item);
		}

		public void init(T item) {
		}
	}

	protected List<T> items;
	protected LayoutInflater inflater;

	public FactoryAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public FactoryAdapter(Context context, List<T> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	protected abstract int getLayoutResourceId();

	protected abstract ViewHolderFactory<T> createFactory(View view);

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Null past the end of items.
	 */
	@Override
	public T getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a place in the list, not an item, and ids shift when
		// items are inserted or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutResourceId(), parent, false);
			// The tag is set once, at inflation, and a recycled row comes back with the holder
			// that was made for it.
			convertView.setTag(createFactory(convertView));
		}
		((ViewHolderFactory<T>) convertView.getTag()).init(getItem(position), position, this);
		return convertView;
	}
}
