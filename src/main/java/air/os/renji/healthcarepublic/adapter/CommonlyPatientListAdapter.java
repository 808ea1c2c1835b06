/*
 * Lists the saved contacts by name. A row shows the tv_myself label when the contact's document
 * number equals the ID card of the user in Config.phUsers. A ViewHolder in the row's tag saves
 * lookups on recycled rows.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 常用就诊人列表；证件号与登录用户相同的一行标为"本人"
 */
public class CommonlyPatientListAdapter extends BaseAdapter {

	private List<PhCommonContactInfo> list;
	private LayoutInflater inflater;

	public CommonlyPatientListAdapter(List<PhCommonContactInfo> list, Context context) {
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
			convertView = inflater.inflate(R.layout.commonly_patient_list_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//就诊人姓名
			holder.tv_myself = (TextView) convertView.findViewById(R.id.tv_myself);//本人
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhCommonContactInfo info = list.get(position);
		holder.tv_name.setText(info.getContactName());
		// Compared with String.equals on every draw, so it reflects the current user. E.g. a
		// contact whose number matches the user's ID card shows the label; any other contact hides
		// it with GONE, which frees its space.
		holder.tv_myself.setVisibility(info.getZjNumber().equals(Config.phUsers.getId_Card()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_myself;
	}
}
