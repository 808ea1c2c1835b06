/*
 * Mixed list of letter headers and department queue rows. A CellQuery whose ghksmc is exactly one
 * character is a header and shows only that letter; any other record shows department, doctor,
 * current call number and waiting count. Declaring two view types makes ListView recycle each
 * layout only for its own kind of row.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.CellQuery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 医院队列：按拼音首字母分组的科室候诊情况；只有一个字的行是字母标题
 */
public class ChooseDeptQueryAdapter extends BaseAdapter {

	private List<CellQuery> list;
	private LayoutInflater inflater;

	public ChooseDeptQueryAdapter(List<CellQuery> list, Context context) {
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
	public int getViewTypeCount() {
		// Type 0 is a department row and type 1 is a header; with two types, a recycled header is
		// never passed to a department row, so the holder cast holds.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// E.g. "A" gives 1 (header), while "内科", with two characters, gives 0.
		return list.get(position).getGhksmc().length() == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellQuery cq = list.get(position);
		// The header branch uses no holder and looks up its text view on every call.
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hbvf_dept_index, null);
			}
			((TextView) convertView.findViewById(R.id.tv_index)).setText(cq.getGhksmc());
			return convertView;
		}
		// From here on the row is a department row, so convertView, if any, is a department layout
		// carrying a holder.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cellquery_dept_item, null);
			holder = new ViewHolder();
			holder.tv_dept_name = (TextView) convertView.findViewById(R.id.tv_dept_name);//科室
			holder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);//医生
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//当前叫号
			holder.tv_wait_number = (TextView) convertView.findViewById(R.id.tv_wait_number);//等待人数
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_dept_name.setText(cq.getGhksmc());
		holder.tv_doctor_name.setText(cq.getYsmc());
		holder.tv_number.setText(cq.getDqdjh());
		// The waiting count with the unit "人", e.g. 5 gives "5人".
		holder.tv_wait_number.setText(cq.getDdrs() + "人");
		return convertView;
	}

	private class ViewHolder {
		TextView tv_dept_name;
		TextView tv_doctor_name;
		TextView tv_number;
		TextView tv_wait_number;
	}
}
