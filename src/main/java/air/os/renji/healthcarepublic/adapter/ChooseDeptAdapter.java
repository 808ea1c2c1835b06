/*
 * Lists departments by name, one text view per row. Because a row has only one field, the TextView
 * itself is stored as the row's tag instead of a holder object.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDeptInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 主诉对应的科室列表
 */
public class ChooseDeptAdapter extends BaseAdapter {

	private List<PhDeptInfo> list;
	private LayoutInflater inflater;

	public ChooseDeptAdapter(Context context, List<PhDeptInfo> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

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
		TextView tv_deptname;
		// A new row finds its text view once; a recycled row takes it back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.deptinfo_item, null);
			tv_deptname = (TextView) convertView.findViewById(R.id.tv_deptname);//科室名称
			convertView.setTag(tv_deptname);
		} else {
			tv_deptname = (TextView) convertView.getTag();
		}
		// Always overwritten, since a recycled row still holds another department's name.
		tv_deptname.setText(list.get(position).getDeptName());
		return convertView;
	}
}
