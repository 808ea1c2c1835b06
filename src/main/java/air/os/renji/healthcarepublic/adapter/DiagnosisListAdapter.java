/*
 * Lists symptoms by name, one text view per row, with the TextView itself stored as the row's tag.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhSymptomBodyDeptRef;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 部位对应的症状列表
 */
public class DiagnosisListAdapter extends BaseAdapter {

	private List<PhSymptomBodyDeptRef> list;
	private LayoutInflater inflater;

	public DiagnosisListAdapter(Context context, List<PhSymptomBodyDeptRef> list) {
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
		TextView tv_diagnosis_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.diagnosis_list_item, null);
			// Looked up once per new row and kept in the tag, so recycled rows skip findViewById.
			tv_diagnosis_name = (TextView) convertView.findViewById(R.id.tv_diagnosis_name);//症状
			convertView.setTag(tv_diagnosis_name);
		} else {
			tv_diagnosis_name = (TextView) convertView.getTag();
		}
		// Always overwritten, since a recycled row still shows another symptom.
		tv_diagnosis_name.setText(list.get(position).getSymptoms());
		return convertView;
	}
}
