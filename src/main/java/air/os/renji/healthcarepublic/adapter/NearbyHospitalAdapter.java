/*
 * Binds PhHospitalInfo entries to hospital_item rows and wires each row's two action layouts to
 * open other screens for that hospital. getView reuses rows through a ViewHolder tag. It loads the
 * icon through FinalBitmap, or clears it when the icon path is null or empty, fills name, phone,
 * address and level, and blanks the distance. On every bind it attaches a new OnMyClick holding
 * that row's entry to both action layouts. onClick chooses what to start by the clicked view's id.
 * Both branches cast the stored context to Activity, so the adapter must be built with an
 * Activity.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.activity.NavigationActivity;
import air.os.renji.healthcarepublic.activity.PoiSearchActivity;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NearbyHospitalAdapter extends BaseAdapter{

	/**
	 * Kept for building Intents and, after a cast to Activity, for starting the target screens
	 * from OnMyClick.
	 */
	private Context context;
	private List<PhHospitalInfo> hostpitalInfoList;
	private LayoutInflater mInflater;
	private FinalBitmap fb;
	public NearbyHospitalAdapter(Context context,List<PhHospitalInfo> hostpitalInfoList){
		this.context=context;
		this.hostpitalInfoList=hostpitalInfoList;
		this.mInflater=LayoutInflater.from(context);
		fb=FinalBitmap.create(context);
	}
	@Override
	public int getCount() {
		return hostpitalInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return hostpitalInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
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
			viewHolder.tv_hosp_level=(TextView) convertView.findViewById(R.id.tv_hosp_level);//级别
			viewHolder.ll_xldh=(LinearLayout) convertView.findViewById(R.id.ll_xldh);//线路导航
			viewHolder.ll_zbdh=(LinearLayout) convertView.findViewById(R.id.ll_zbdh);//周边搜索
			viewHolder.iv_hosp_Icon=(ImageView) convertView.findViewById(R.id.iv_hosp_Icon);//医院图标
			viewHolder.tv_hosp_phone=(TextView) convertView.findViewById(R.id.tv_hosp_phone);//电话
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PhHospitalInfo phHospitalInfo=hostpitalInfoList.get(position);
		//加载图片
		if(phHospitalInfo.getIcon()!=null&&!"".equals(phHospitalInfo.getIcon())){
			fb.display(viewHolder.iv_hosp_Icon, Config.down_path+phHospitalInfo.getIcon());
		}else{
			// Clearing the image keeps a recycled row from showing the previous hospital's icon
			// when this entry has none.
			viewHolder.iv_hosp_Icon.setImageDrawable(null);
		}
		viewHolder.tv_hosp_name.setText(phHospitalInfo.getHospName());
		viewHolder.tv_hosp_phone.setText(phHospitalInfo.getTel1());//电话
		viewHolder.tv_hosp_add.setText(phHospitalInfo.getHospAdd());
		viewHolder.tv_hosp_level.setText(phHospitalInfo.getHospLevel());//等级
		// The distance is always set to empty text, so a recycled row shows no leftover value.
		viewHolder.tv_distance.setText("");//距离
		// A new listener is made on every bind and replaces the old one, so after recycling the
		// row's clicks refer to the entry now shown rather than the one first bound there.
		OnMyClick onMyCli=new OnMyClick(phHospitalInfo);
		viewHolder.ll_xldh.setOnClickListener(onMyCli);
		viewHolder.ll_zbdh.setOnClickListener(onMyCli);	
		return convertView;
	}
	private class OnMyClick implements android.view.View.OnClickListener {
		private PhHospitalInfo phHospitalInfo;
		public OnMyClick(PhHospitalInfo phHospitalInfo) {
			super();
			this.phHospitalInfo=phHospitalInfo;
		}
		@Override
		public void onClick(View v) {
			// One listener serves both layouts; the clicked view's id picks the target, and any
			// other id does nothing.
			switch (v.getId()) {
			case R.id.ll_xldh:
				Intent intent=new Intent(context,NavigationActivity.class);//根据经纬度查询公交
				// The route screen gets the hospital's coordinates under "geoLat" and "geoLng",
				// while the nearby search below uses "hospgeoLat" and "hospgeoLng". The keys
				// differ per target, so both sides must be changed together.
				intent.putExtra("geoLat", phHospitalInfo.getLatitude());
				intent.putExtra("geoLng", phHospitalInfo.getLongitude());
				((Activity)context).startActivity(intent);
				break;
			case R.id.ll_zbdh:
				Intent zbdhIntent=new Intent(context,PoiSearchActivity.class);
				zbdhIntent.putExtra("hospgeoLat", phHospitalInfo.getLatitude());
				zbdhIntent.putExtra("hospgeoLng", phHospitalInfo.getLongitude());
				((Activity)context).startActivity(zbdhIntent);
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Caches the eight views looked up in getView. It is stored as the row tag, so the inflate
	 * branch and the recycle branch must agree on it.
	 */
	private final class ViewHolder {
		public TextView tv_hosp_name;//医院名称
		public TextView tv_distance;//距离
		public TextView tv_hosp_add;//地址
		public TextView tv_hosp_level;//级别
		public LinearLayout ll_xldh;//线路导航
		public LinearLayout ll_zbdh;//周边搜索
		public ImageView iv_hosp_Icon;//医院图标
		public TextView tv_hosp_phone;//电话
	}
}
