package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhIcd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 主诉（疾病）列表，选中项显示标记
 */
public class ChooseComplaintAdapter extends BaseAdapter {

	private List<PhIcd> list;
	private LayoutInflater inflater;

	public ChooseComplaintAdapter(List<PhIcd> list, Context context) {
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
			convertView = inflater.inflate(R.layout.cellquery_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_isclick = (TextView) convertView.findViewById(R.id.tv_isclick);//选中标记
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhIcd info = list.get(position);
		holder.tv_name.setText(info.getIcdName());
		holder.tv_isclick.setVisibility(info.isCheck() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_isclick;
	}
}
