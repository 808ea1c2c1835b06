/*
 * Lists queue records, one row per CellQuery, showing patient, hospital, department, doctor, visit
 * number, current call number and waiting count. A ViewHolder kept in the row's tag saves the
 * seven view lookups when ListView hands back a recycled row.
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
 * 我的队列：就诊人的候诊记录
 */
public class ChooseCellQueryAdapter extends BaseAdapter {

	private List<CellQuery> list;
	private LayoutInflater inflater;

	public ChooseCellQueryAdapter(List<CellQuery> list, Context context) {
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
		// Only a newly inflated row looks up its views; the holder then stays in the tag for later
		// reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cellquery_detail_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//患者姓名
			holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);//医院
			holder.tv_dept_name = (TextView) convertView.findViewById(R.id.tv_dept_name);//科室
			holder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);//医生
			holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);//就诊序号
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//当前叫号
			holder.tv_wait_number = (TextView) convertView.findViewById(R.id.tv_wait_number);//等待人数
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, because a recycled row still shows the previous
		// record's text.
		CellQuery cq = list.get(position);
		holder.tv_name.setText(cq.getHzxm());
		holder.tv_hos_name.setText(cq.getYymc());
		holder.tv_dept_name.setText(cq.getGhksmc());
		holder.tv_doctor_name.setText(cq.getYsmc());
		holder.tv_xuhao.setText(cq.getJzxh());
		holder.tv_number.setText(cq.getDqdjh());
		// The count is followed by the unit "人", e.g. 3 becomes "3人".
		holder.tv_wait_number.setText(cq.getDdrs() + "人");
		return convertView;
	}

	/**
	 * Caches one row's views so they are looked up once per inflated row rather than on each
	 * redraw.
	 */
	private class ViewHolder {
		TextView tv_name;
		TextView tv_hos_name;
		TextView tv_dept_name;
		TextView tv_doctor_name;
		TextView tv_xuhao;
		TextView tv_number;
		TextView tv_wait_number;
	}
}
