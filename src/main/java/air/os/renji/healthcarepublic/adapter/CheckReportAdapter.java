/*
 * Adapter that lays out one full imaging report per row from a list of RisReportInfo kept by
 * reference. A new row is inflated once, and its 24 text views, the hospital row and that row's
 * line image are cached in a ViewHolder tag. Each call then copies the report's fields straight
 * into those views. The nested Utility can set a ListView's height to the summed height of all its
 * rows.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.RisReportInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 报告查询 点击查询显示出来
 */
public class CheckReportAdapter extends BaseAdapter {

	private Context context;
	private List<RisReportInfo> reports;

	/**
	 * The list is stored, not copied, so later changes to it show once the list view redraws.
	 */
	public CheckReportAdapter(Context context, List<RisReportInfo> reports) {
		super();
		this.context = context;
		this.reports = reports;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// The lookups run only for a new row. A recycled view brings its holder back through
		// getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.checkreport_item, null);
			viewHolder.tv_bgdh = (TextView) convertView
					.findViewById(R.id.tv_bgdh);
			viewHolder.tv_yymc = (TextView) convertView
					.findViewById(R.id.tv_yymc);
			viewHolder.tv_bgrq = (TextView) convertView
					.findViewById(R.id.tv_bgrq);
			viewHolder.tv_jzlsh = (TextView) convertView
					.findViewById(R.id.tv_jzlsh);
			viewHolder.tv_kh = (TextView) convertView.findViewById(R.id.tv_kh);
			viewHolder.tv_brxm = (TextView) convertView
					.findViewById(R.id.tv_brxm);
			viewHolder.tv_brxb = (TextView) convertView
					.findViewById(R.id.tv_brxb);
			viewHolder.tv_brnl = (TextView) convertView
					.findViewById(R.id.tv_brnl);
			viewHolder.tv_sqrgh = (TextView) convertView
					.findViewById(R.id.tv_sqrgh);
			viewHolder.tv_sqrxm = (TextView) convertView
					.findViewById(R.id.tv_sqrxm);
			viewHolder.tv_bgrgh = (TextView) convertView
					.findViewById(R.id.tv_bgrgh);
			viewHolder.tv_bgrxm = (TextView) convertView
					.findViewById(R.id.tv_bgrxm);
			viewHolder.tv_shrgh = (TextView) convertView
					.findViewById(R.id.tv_shrgh);
			viewHolder.tv_shrxm = (TextView) convertView
					.findViewById(R.id.tv_shrxm);
			viewHolder.tv_sqks = (TextView) convertView.findViewById(R.id.tv_sqks);
			viewHolder.tv_bq = (TextView) convertView.findViewById(R.id.tv_bq);
			viewHolder.tv_ch = (TextView) convertView.findViewById(R.id.tv_ch);
			viewHolder.tv_dyrq = (TextView) convertView
					.findViewById(R.id.tv_dyrq);
			viewHolder.tv_sqrq = (TextView) convertView
					.findViewById(R.id.tv_sqrq);
			viewHolder.tv_jcrq = (TextView) convertView
					.findViewById(R.id.tv_jcrq);
			viewHolder.tv_jcbw = (TextView) convertView
					.findViewById(R.id.tv_jcbw);
			viewHolder.tv_jcmc = (TextView) convertView
					.findViewById(R.id.tv_jcmc);
			viewHolder.tv_bglczd = (TextView) convertView
					.findViewById(R.id.tv_bglczd);
			viewHolder.tv_yxbx = (TextView) convertView
					.findViewById(R.id.tv_yxbx);
			viewHolder.ll_yymc=(LinearLayout) convertView
					.findViewById(R.id.ll_yymc);
			viewHolder.iv_yymc=(ImageView) convertView
					.findViewById(R.id.iv_yymc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final RisReportInfo risreport = reports.get(position);
		viewHolder.tv_bgdh.setText(risreport.getBgdh());
		// The hospital row and its line image are shown or hidden together, on both branches, so a
		// recycled row never keeps another report's state. A null name and an empty name both hide
		// them.
		if(risreport.getYymc()==null||"".equals(risreport.getYymc())){
			viewHolder.ll_yymc.setVisibility(View.GONE);
			viewHolder.iv_yymc.setVisibility(View.GONE);
		}else{
			viewHolder.ll_yymc.setVisibility(View.VISIBLE);
			viewHolder.iv_yymc.setVisibility(View.VISIBLE);
			viewHolder.tv_yymc.setText(risreport.getYymc());
		}
		// This date is shown exactly as it is received, with no reformatting.
		viewHolder.tv_bgrq.setText(risreport.getBgrq());
		viewHolder.tv_jzlsh.setText(risreport.getJzlsh());
		viewHolder.tv_kh.setText(risreport.getKh());
		viewHolder.tv_brxm.setText(risreport.getBrxm());
		viewHolder.tv_brxb.setText(risreport.getBrxb());
		viewHolder.tv_brnl.setText(risreport.getBrnl());
		viewHolder.tv_sqrgh.setText(risreport.getSqrgh());
		viewHolder.tv_sqrxm.setText(risreport.getSqrxm());
		viewHolder.tv_bgrgh.setText(risreport.getBgrgh());
		viewHolder.tv_bgrxm.setText(risreport.getBgrxm());
		viewHolder.tv_shrgh.setText(risreport.getShrgh());
		viewHolder.tv_shrxm.setText(risreport.getShrxm());
		viewHolder.tv_sqks.setText(risreport.getSqks());
		viewHolder.tv_bq.setText(risreport.getBq());
		viewHolder.tv_ch.setText(risreport.getCh());
		viewHolder.tv_dyrq.setText(risreport.getDyrq());
		viewHolder.tv_sqrq.setText(risreport.getSqrq());
		viewHolder.tv_jcrq.setText(risreport.getJcrq());
		viewHolder.tv_jcbw.setText(risreport.getJcbw());
		viewHolder.tv_jcmc.setText(risreport.getJcmc());
		viewHolder.tv_bglczd.setText(risreport.getBglczd());
		viewHolder.tv_yxbx.setText(risreport.getYxbx());
		
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so later getView calls skip findViewById.
	 */
	private class ViewHolder {

		LinearLayout ll_yymc;
		
		TextView tv_bgdh;// 报告单号
		TextView tv_yymc;// 医院名称
		TextView tv_bgrq;// 报告日期
		TextView tv_jzlsh;// 就诊流水号
		TextView tv_kh;// 卡号
		TextView tv_brxm;// 病人姓名
		TextView tv_brxb;// 病人性别
		TextView tv_brnl;// 病人年龄
		TextView tv_sqrgh;// 申请人工号
		TextView tv_sqrxm;// 申请人姓名
		TextView tv_bgrgh;// 报告人工号
		TextView tv_bgrxm;// 报告人姓名
		TextView tv_shrgh;// 审核人工号
		TextView tv_shrxm;// 审核人姓名
		TextView tv_sqks;// 申请科室
		TextView tv_bq;// 病区
		TextView tv_ch;// 床号
		TextView tv_dyrq;// 打印日期
		TextView tv_sqrq;// 申请日期
		TextView tv_jcrq;// 检测日期
		TextView tv_jcbw;// 检测部位
		TextView tv_jcmc;// 检测名称
		TextView tv_bglczd;// 报告临床诊断
		TextView tv_yxbx;//影像表现
		
		ImageView iv_yymc;//就诊医院横线
		

	}

	/**
	 * Static helper that sets a ListView's height from its rows, so the list can show every row at
	 * once.
	 */
	static class Utility {
		/**
		 * 动态计算ListView的高度
		 * @param listView
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			// A list with no adapter keeps its current height.
			if (listAdapter == null) {
				// pre-condition
				return;
			}
			
			int totalHeight = 0;
			// Each row is built fresh through getView with no recycled view. It is measured with
			// 0, 0, which both read as unspecified, so each row reports its natural height.
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			
			// getLayoutParams is read and changed here, so the list must already have layout
			// params, for example from sitting in its layout.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers fall between rows, so there is one fewer divider than rows. For example,
			// three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			
			listView.setLayoutParams(params);
		}
	}

}
