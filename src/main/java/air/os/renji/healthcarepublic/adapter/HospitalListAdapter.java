/*
 * Binds PhHospitalInfo entries to hospital_item rows showing icon, level, name, address and phone.
 * getView inflates a row only when no recycled one is given, and caches ten looked-up views in a
 * ViewHolder tag. On each call it hides the recommendation block, the divider and the distance
 * before filling in the text fields. Icons load through a FinalBitmap created in the constructor;
 * an entry with no icon path gets its image cleared instead. The navigation and nearby-search
 * layouts are looked up and kept in the holder, but no click listeners are set on them here.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HospitalListAdapter extends BaseAdapter {

	private List<PhHospitalInfo> infoList = null;
	private LayoutInflater mInflater;
	/**
	 * FinalBitmap instance made once per adapter in the constructor, and used by every getView
	 * call to fetch icons.
	 */
	private FinalBitmap fb;

	public HospitalListAdapter(Context context, List<PhHospitalInfo> list) {
		this.infoList = list;
		this.mInflater = LayoutInflater.from(context);
		fb=FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {			
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The position serves as the row id, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hospital_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_hosp_name = (TextView) convertView.findViewById(R.id.tv_hosp_name);//医院名称
			viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);//距离
			viewHolder.tv_hosp_add=(TextView) convertView.findViewById(R.id.tv_hosp_add);//地址
			viewHolder.tv_hosp_phone=(TextView) convertView.findViewById(R.id.tv_hosp_phone);//电话
			viewHolder.ll_xldh=(LinearLayout) convertView.findViewById(R.id.ll_xldh);//线路导航
			viewHolder.ll_zbdh=(LinearLayout) convertView.findViewById(R.id.ll_zbdh);//周边搜索
			viewHolder.iv_hosp_Icon=(ImageView) convertView.findViewById(R.id.iv_hosp_Icon);//医院图标			
			viewHolder.iv_hengx=(ImageView) convertView.findViewById(R.id.iv_hengx);//线
			viewHolder.tv_hosp_level=(TextView) convertView.findViewById(R.id.tv_hosp_level);//医院级别
			viewHolder.ll_condition=(LinearLayout) convertView.findViewById(R.id.ll_condition);//推荐信息
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//先将条件布局和横线部局隐藏
		viewHolder.ll_condition.setVisibility(View.GONE);
		// The three views are hidden on every bind, not only when a row is created, so a recycled
		// row never shows them regardless of their earlier state.
		viewHolder.iv_hengx.setVisibility(View.GONE);
		viewHolder.tv_distance.setVisibility(View.GONE);
		PhHospitalInfo info = infoList.get(position);
		//加载图片
		if(info.getIcon()!=null&&!"".equals(info.getIcon())){
			// Runs only when the icon path is neither null nor the empty string; the URL is
			// Config.down_path with the path appended as is.
			fb.display(viewHolder.iv_hosp_Icon, Config.down_path+ info.getIcon());
		}else{
			// Clearing the image matters for recycled rows: otherwise a hospital without an icon
			// would keep showing the icon of whichever entry last used this row.
			viewHolder.iv_hosp_Icon.setImageDrawable(null);
		}
		viewHolder.tv_hosp_level.setText(info.getHospLevel());//设置医院级别
		viewHolder.tv_hosp_name.setText(info.getHospName());//设置医院名称
		viewHolder.tv_hosp_add.setText(info.getHospAdd());//设置医院地址
		viewHolder.tv_hosp_phone.setText(info.getTel1());//设置电话
		return convertView;
	}

	/**
	 * Holds a row's cached views. It is stored as the row's tag and read back on recycle, so its
	 * fields must match what the inflate branch looks up.
	 */
	public final class ViewHolder {
		public TextView tv_hosp_name;//医院名称
		public TextView tv_distance;//距离
		public TextView tv_hosp_add;//地址
		public TextView tv_hosp_phone;//电话号码
		public LinearLayout ll_xldh;//线路导航
		public LinearLayout ll_zbdh;//周边搜索
		public ImageView iv_hosp_Icon;//医院图标
		public ImageView iv_hengx;//横线
		public TextView tv_hosp_level;//医院级别
		public LinearLayout ll_condition;//推荐信息
	}
}
