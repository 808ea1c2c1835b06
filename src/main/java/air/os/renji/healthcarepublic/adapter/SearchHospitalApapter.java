/*
 * Lists hospitals from an AMap POI search, showing each one's name, address and distance in
 * metres. Each row has two actions that open other screens with the hospital's coordinates. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.activity.NavigationActivity;
import air.os.renji.healthcarepublic.activity.PoiSearchActivity;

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

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class SearchHospitalApapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<PoiItem> poiItems;
	
	public SearchHospitalApapter(Context context, List<PoiItem> poiItems) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.poiItems = poiItems;
	}

	@Override
	public int getCount() {
		
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		
		return poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// On first use the row is inflated and its views are cached in a ViewHolder; a recycled
		// row reuses the cached views.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.hospital_item, null);
			holder = new ViewHolder();
			holder.tv_hosp_name = (TextView)convertView.findViewById(R.id.tv_hosp_name);
			holder.tv_distance = (TextView)convertView.findViewById(R.id.tv_distance);
			holder.tv_hosp_add = (TextView)convertView.findViewById(R.id.tv_hosp_add);
			holder.ll_xldh = (LinearLayout)convertView.findViewById(R.id.ll_xldh);
			holder.ll_zbdh = (LinearLayout)convertView.findViewById(R.id.ll_zbdh);
			holder.iv_hosp_Icon = (ImageView)convertView.findViewById(R.id.iv_hosp_Icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.tv_hosp_name.setText(poiItems.get(position).getTitle());
		holder.tv_hosp_add.setText(poiItems.get(position).getSnippet());
		holder.tv_distance.setText(poiItems.get(position).getDistance()+"米");
		
		// The listeners are set on every bind, not only when the row is created, so a recycled
		// row's buttons use the current position.
		holder.ll_xldh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, NavigationActivity.class);
				// Opens route navigation with the hospital's latitude and longitude under geoLat
				// and geoLng; context must be an Activity for the cast below.
				intent.putExtra("geoLat", poiItems.get(position).getLatLonPoint().getLatitude());
				intent.putExtra("geoLng", poiItems.get(position).getLatLonPoint().getLongitude());
				((Activity)context).startActivity(intent);
			}
		});
		
		holder.ll_zbdh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The nearby-search screen gets the coordinates under hospgeoLat and hospgeoLng,
				// plus the POI's city code.
				Intent intent = new Intent(context, PoiSearchActivity.class);
				intent.putExtra("hospgeoLat", poiItems.get(position).getLatLonPoint().getLatitude());
				intent.putExtra("hospgeoLng", poiItems.get(position).getLatLonPoint().getLongitude());
				intent.putExtra("cityCode", poiItems.get(position).getCityCode());
				((Activity)context).startActivity(intent);
			}
		});
		return convertView;
	}
	
	
	
	/**
	 * Holds the views found in getView, so findViewById runs once per inflated row.
	 */
	public final class ViewHolder{
		public TextView tv_hosp_name;				//医院的名称
		public TextView tv_distance;				//距离
		public TextView tv_hosp_add;				//医院地址
		public LinearLayout ll_xldh ;				//线路导航
		public LinearLayout ll_zbdh ;				//周边导航
		public TextView tv_hosp_level;				//医院的级别
		public ImageView iv_hosp_Icon;
	}
	
	
}
