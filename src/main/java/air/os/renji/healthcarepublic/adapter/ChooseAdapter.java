/*
 * Base adapter for pick lists. Each row shows a name and a mark that is visible only for chosen
 * items, and subclasses decide both through name and chosen. Rows are reused through convertView,
 * and each item's id is its position.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 可选列表：每行一个名称，选中项显示标记
 */
public abstract class ChooseAdapter<T> extends BaseAdapter {

	/**
	 * Kept by reference, not copied, so changes made by the caller appear the next time rows are
	 * drawn.
	 */
	private List<T> list;
	private LayoutInflater inflater;

	public ChooseAdapter(List<T> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/** 行上显示的名称 */
	protected abstract String name(T item);

	/** 是否选中 */
	protected abstract boolean chosen(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cellquery_item, null);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name(item));
		// INVISIBLE keeps the mark's space in the layout whether or not it shows.
		convertView.findViewById(R.id.tv_isclick).setVisibility(chosen(item) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
