/*
 * Adapter that shows one row per test report from a list it keeps by reference, and reuses row
 * views through a ViewHolder stored as the view tag. Each row shows the report number, the bbmc
 * and bgdlb values, a reformatted report date, and a hospital-name row that appears only when a
 * name is present.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.LisReportListInfo;
import air.os.renji.healthcarepublic.utils.DataUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CheckOutReportAdapter extends BaseAdapter {

	private Context context;
	private List<LisReportListInfo> reports;

	public CheckOutReportAdapter(Context context, List<LisReportListInfo> outreports) {
		super();
		this.context = context;
		this.reports = outreports;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot in the list and not the
		// report.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new view is inflated and searched. A recycled view already carries its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.checkoutreport_item, null);
			holder = new ViewHolder();
			holder.tv_bgdh = (TextView) convertView.findViewById(R.id.tv_bgdh);
			holder.tv_yymc = (TextView) convertView.findViewById(R.id.tv_yymc);
			holder.tv_bbmc = (TextView) convertView.findViewById(R.id.tv_bbmc);
			holder.tv_bglb = (TextView) convertView.findViewById(R.id.tv_bglb);
			holder.tv_bgrq = (TextView) convertView.findViewById(R.id.tv_bgrq);
			holder.ll_yymc=(LinearLayout) convertView.findViewById(R.id.ll_yymc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LisReportListInfo lisreport = reports.get(position);
		holder.tv_bgdh.setText(lisreport.getBgdh());
		// Visibility is set on both branches because a recycled row may still show the state of an
		// earlier report. A null name and an empty name both hide the row.
		if(lisreport.getYymc()==null||"".equals(lisreport.getYymc())){
			holder.ll_yymc.setVisibility(View.GONE);
		}else{
			holder.ll_yymc.setVisibility(View.VISIBLE);
			holder.tv_yymc.setText(lisreport.getYymc());
		}
		holder.tv_bbmc.setText(lisreport.getBbmc());
		holder.tv_bglb.setText(lisreport.getBgdlb());
		// Turns the stored yyyyMMdd text into yyyy-MM-dd, so eight digits gain dashes after the
		// year and after the month.
		holder.tv_bgrq.setText(DataUtils.getDateStr(lisreport.getBgrq(), "yyyyMMdd", "yyyy-MM-dd"));
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll_yymc;
		TextView tv_bgdh;
		TextView tv_yymc;
		TextView tv_bbmc;
		TextView tv_bglb;
		TextView tv_bgrq;
		
	}
}
