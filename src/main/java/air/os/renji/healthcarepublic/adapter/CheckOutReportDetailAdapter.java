/*
 * Adapter that shows one row per indicator from a list it keeps, and reuses rows through a
 * ViewHolder stored as the view tag. Each row shows the name, result, unit and getCkz text. The
 * ycts flag picks a label and a color, and setColor applies that color to all five text views, so
 * the whole row is tinted.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 *lis报告的具体内容的适配器
 */
public class CheckOutReportDetailAdapter extends BaseAdapter {

	private List<Indicators> indicatorsresult;
	private Context context;
	public CheckOutReportDetailAdapter(Context context,List<Indicators> result) {
		this.indicatorsresult = result;
		this.context = context;
	}

	@Override
	public int getCount() {
		return indicatorsresult.size();
	}

	@Override
	public Object getItem(int position) {
		return indicatorsresult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row caches only the five text views that getView fills, and recycled rows get
			// them back from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.indicators_item, null);
			holder = new ViewHolder();
			holder.tv_ycts = (TextView) convertView.findViewById(R.id.tv_ycts);
			holder.tv_jczbmc = (TextView) convertView.findViewById(R.id.tv_jczbmc);
			holder.tv_jczbjg = (TextView) convertView.findViewById(R.id.tv_jczbjg);
			holder.tv_ckfw = (TextView) convertView.findViewById(R.id.tv_ckfw);
			holder.tv_dw= (TextView) convertView.findViewById(R.id.tv_dw);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Indicators indicators = indicatorsresult.get(position);
		holder.tv_jczbmc.setText(indicators.getJczbmc());
		holder.tv_jczbjg.setText(indicators.getJczbjg());
		holder.tv_dw.setText(indicators.getDw());
		String ycts = indicators.getYcts();
		String ckfw = indicators.getCkz();
		holder.tv_ckfw.setText(ckfw);
		// A flag that is missing or not listed shows no label, in black.
		holder.tv_ycts.setText("");
		setColor(holder,"#000000");
		// The flag is trimmed before matching, so " 3 " still reads as high. A value of 1 gives
		// normal in black, 3 gives high in red and 4 gives low in blue. Any other value keeps the
		// blank, black state set just above.
		if(ycts !=null){
			if (ycts.trim().equals("1")) {
				holder.tv_ycts.setText("正常");
				setColor(holder,"#000000");
			} else if(ycts.trim().equals("3")){
				holder.tv_ycts.setText("偏高");
				setColor(holder,"#FF0000");
			} else if(ycts.trim().equals("4")){
				holder.tv_ycts.setText("偏低");
				setColor(holder,"#236dda");
			}
		}
		return convertView;
	}

	/**
	 * Parses the hex string on each call and applies it to every text view in the row.
	 * Color.parseColor throws on text it cannot read, so only literal colors are passed in.
	 */
	private void setColor(ViewHolder holder,String color){
		holder.tv_ycts.setTextColor(Color.parseColor(color));
		holder.tv_jczbmc.setTextColor(Color.parseColor(color));
		holder.tv_jczbjg.setTextColor(Color.parseColor(color));
		holder.tv_dw.setTextColor(Color.parseColor(color));
		holder.tv_ckfw.setTextColor(Color.parseColor(color));
	}
	class ViewHolder{
		ImageView iv_line;

		TextView tv_jczb;
		TextView tv_jcrgh;
		TextView tv_shrgh;
		TextView tv_jcrxm;
		TextView tv_shrxm;
		TextView tv_bgrq;
		
		TextView tv_jcff;
		
		TextView tv_ycts;
		TextView tv_jczbmc;
		TextView tv_jczbjg;
		TextView tv_ckfw;
		TextView tv_dw;
		
	}
}
