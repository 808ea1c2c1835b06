/*
 * Lists combined search results, each either a doctor or a department, with its hospital on a
 * second line. The row layout is shared with the human guidance department list, and a ViewHolder
 * in the tag saves lookups on recycled rows.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.MobileQueryDeptOrDoctorInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 综合查询结果：医生(type 1)或科室(type 2)及所在医院
 */
public class ComprehensiveQueryAdapter extends BaseAdapter {

	private List<MobileQueryDeptOrDoctorInfo> list;
	private LayoutInflater inflater;

	public ComprehensiveQueryAdapter(Context context, List<MobileQueryDeptOrDoctorInfo> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.humanguidance_dept_list_item, null);
			holder = new ViewHolder();
			holder.tv_deptname = (TextView) convertView.findViewById(R.id.tv_deptname);//医生或科室
			holder.tv_hosname = (TextView) convertView.findViewById(R.id.tv_hosname);//医院
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MobileQueryDeptOrDoctorInfo info = list.get(position);
		// Type "1" gets the doctor prefix; any other value, including null, gets the department
		// prefix. E.g. type "2" with name X shows "科室：X". Putting the literal first lets a null
		// type compare without a NullPointerException.
		holder.tv_deptname.setText(("1".equals(info.getType()) ? "医生：" : "科室：") + info.getName());
		// Always reset, since a recycled row still holds the previous result's hospital.
		holder.tv_hosname.setText(info.getHospName());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_deptname;
		TextView tv_hosname;
	}
}
