/*
 * Feeds an expandable list of health institutions grouped by level. Each group label is a
 * "level-count" string, and each child row shows an institution's name, phone, level badge and
 * icon. The group list and the list of child lists run in parallel: childs.get(i) holds the
 * institutions under group.get(i), so both must have the same size. Group and child rows share one
 * ViewHolder class stored in the view tag, and each fills only its own fields. Each child first
 * gets a level drawable, then ImageLoader2 is asked to display the image from Config.down_path
 * plus the institution's icon path.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.MedicalInstInfo;
import air.os.renji.healthcarepublic.imagecache.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 卫生资源扩展列表适配器
 */
public class WSZYGKExpandableListAdapter extends BaseExpandableListAdapter {

	private	 List<String>  group;
	/**
	 * Indexed in step with group; getChildrenCount and getChild both read
	 * childs.get(groupPosition).
	 */
	private  List<List<MedicalInstInfo>> childs;
	private Context context;
	
	public WSZYGKExpandableListAdapter(Context context, List<String> group,
			List<List<MedicalInstInfo>> childs) {
		this.context = context;
		this.group = group;
		this.childs = childs;
		// imageLoader is declared below but created here, once per adapter.
		imageLoader = new ImageLoader2(context);
	}
	private ImageLoader2 imageLoader;
	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is the child position alone, so it is unique only within one group;
		// hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		View v=null;
		ViewHolder holder=null;
		// A new group row is inflated only when there is no view to recycle; otherwise its cached
		// holder is reused.
		if (convertView == null) {
			v = View.inflate(context, R.layout.expandable_group, null);
			TextView wszy_list_hos_level = (TextView) v.findViewById(R.id.wszy_list_hos_level);
			TextView  wszy_list_hos_count= (TextView) v.findViewById(R.id.wszy_list_hos_count);
			holder = new ViewHolder();
			holder.wszy_list_hos_level = wszy_list_hos_level;
			holder.wszy_list_hos_count = wszy_list_hos_count;
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		// 分组文本格式为 "级别-数量"
		String[] msg = group.get(groupPosition).split("-");
		holder.wszy_list_hos_level.setText(msg[0]);
		holder.wszy_list_hos_count.setText(msg[1]+"家");	
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder = null;
		if (convertView == null) {
			v = View.inflate(context, R.layout.expandable_children, null);		
			TextView expandable_child_hos_name = (TextView) v.findViewById(R.id.expandable_child_hos_name);
			TextView  expandable_child_hos_tel= (TextView) v.findViewById(R.id.expandable_child_hos_tel);
			Button expandable_child_hos_level = (Button) v.findViewById(R.id.expandable_child_hos_level);
			ImageView expandable_child_hos_img = (ImageView) v.findViewById(R.id.expandable_child_hos_img);
			holder = new ViewHolder();
			holder.expandable_child_hos_name = expandable_child_hos_name;
			holder.expandable_child_hos_tel = expandable_child_hos_tel;
			holder.expandable_child_hos_level = expandable_child_hos_level;
			holder.expandable_child_hos_img = expandable_child_hos_img;
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		MedicalInstInfo medicalInstInfo = childs.get(groupPosition).get(childPosition);
		holder.expandable_child_hos_name.setText(medicalInstInfo.getMechName());
		holder.expandable_child_hos_tel.setText(medicalInstInfo.getMechPhone());
		// The badge is made visible before the level checks because a recycled row may still be
		// GONE from an institution of level 4, 5, 6 or an unknown code.
		holder.expandable_child_hos_level.setVisibility(View.VISIBLE);
		
		// The level code must be non-null. Codes 11–13, 21–23 and 31–33 set a badge text and a
		// matching drawable. Codes 4, 5 and 6 hide the badge and set their own drawable. Any other
		// code hides the badge and uses the default drawable.
		String  level = medicalInstInfo.getMech_level();
		if(level.equals("21")){
			holder.expandable_child_hos_level.setText("二级甲等");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_21);
		}else if(level.equals("22")){
			holder.expandable_child_hos_level.setText("二级乙等");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_22);
		}else if(level.equals("23")){
			holder.expandable_child_hos_level.setText("二级");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_23);
		}else if(level.equals("31")){
			holder.expandable_child_hos_level.setText("三级甲等");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_31);
		}else if(level.equals("32")){
			holder.expandable_child_hos_level.setText("三级乙等");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_32);
		}else if(level.equals("33")){
			holder.expandable_child_hos_level.setText("三级");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_33);
		}else if(level.equals("11")){
			holder.expandable_child_hos_level.setText("一级甲等");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_11);
		}else if(level.equals("12")){
			holder.expandable_child_hos_level.setText("一级乙等");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_12);
		}else if(level.equals("13")){
			holder.expandable_child_hos_level.setText("一级");
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_13);
		}else if(level.equals("4")){
			holder.expandable_child_hos_level.setVisibility(View.GONE);
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_4);
		}else if(level.equals("5")){
			holder.expandable_child_hos_level.setVisibility(View.GONE);
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_5);
		}else if(level.equals("6")){
			holder.expandable_child_hos_level.setVisibility(View.GONE);
			holder.expandable_child_hos_img.setImageResource(R.drawable.group_list_6);
		}else{
			holder.expandable_child_hos_level.setVisibility(View.GONE);
			holder.expandable_child_hos_img.setImageResource(R.drawable.health_resource_item_default);
		}

		// The drawable chosen above is set before ImageLoader2 is asked to show the image from
		// this URL in the same view; the adapter itself is passed in too.
		String url = Config.down_path+medicalInstInfo.getIcon();
		imageLoader.DisplayImage(url,holder.expandable_child_hos_img,WSZYGKExpandableListAdapter.this,false);
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shared by group and child rows: the first two fields are filled only for group rows, the
	 * rest only for child rows.
	 */
	private class ViewHolder {
		TextView wszy_list_hos_level;
		TextView wszy_list_hos_count;	
		TextView expandable_child_hos_name;
		TextView expandable_child_hos_tel;
		Button expandable_child_hos_level;
		ImageView expandable_child_hos_img;
	}

}
