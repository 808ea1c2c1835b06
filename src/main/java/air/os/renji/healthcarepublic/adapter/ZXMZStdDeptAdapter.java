/*
 * Feeds a list view from StdDept entries: each row inflates ghwhospitallist_item and puts the
 * entry's getValue() text in ghw_hos_name.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.StdDept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ZXMZStdDeptAdapter extends BaseAdapter{
	
	private List<StdDept> stdDepts;
    private Context context;
    private LayoutInflater inflater;

	public ZXMZStdDeptAdapter(Context context, List<StdDept> stdDepts) {
		this.stdDepts = stdDepts;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count is the held list's current size; a null list passed to the constructor throws
		// here.
		return this.stdDepts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the StdDept at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row without a parent and leaves convertView unused.
		View view=inflater.inflate(R.layout.ghwhospitallist_item, null);
		TextView ghw_hos_name=(TextView) view.findViewById(R.id.ghw_hos_name);
		StdDept stdDept = stdDepts.get(position);
		ghw_hos_name.setText(stdDept.getValue());
		return view;
	}

}
