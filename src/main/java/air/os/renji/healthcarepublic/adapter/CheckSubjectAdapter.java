/*
 * Adapter that shows one row per CheckReportItem, with the item name, value, reference and unit in
 * four columns. It reuses rows through a ViewHolder kept as the view tag.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.CheckReportItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CheckSubjectAdapter extends BaseAdapter {
	private Context context;
	private List<CheckReportItem> reprotItems;

	/**
	 * The list is stored, not copied, so the adapter always reads its current contents.
	 */
	public CheckSubjectAdapter(Context context, List<CheckReportItem> reprotItems) {
		super();
		this.context = context;
		this.reprotItems = reprotItems;
	}

	@Override
	public int getCount() {
		return reprotItems.size();
	}

	@Override
	public Object getItem(int position) {
		return reprotItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The recycled case is tested first. Only a null convertView inflates the layout and looks
		// up its four views.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.checkreport_checksubject_item, null);
			viewHolder.tv_checkproject = (TextView) convertView.findViewById(R.id.tv_checkproject);
			viewHolder.tv_result = (TextView) convertView.findViewById(R.id.tv_result);
			viewHolder.tv_reference_value=(TextView) convertView.findViewById(R.id.tv_reference_value);
			viewHolder.tv_unit=(TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(viewHolder);
		}
		// All four texts are set on every call, so a recycled row never shows the values of an
		// earlier item.
		CheckReportItem crItem=reprotItems.get(position);
		viewHolder.tv_checkproject.setText(crItem.getCheckItem());
		viewHolder.tv_result.setText(crItem.getCheckValue());
		viewHolder.tv_reference_value.setText(crItem.getCheckRefr());
		viewHolder.tv_unit.setText(crItem.getItemUnit());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_checkproject;
		TextView tv_result;
		TextView tv_reference_value;
		TextView tv_unit;
	}

}
