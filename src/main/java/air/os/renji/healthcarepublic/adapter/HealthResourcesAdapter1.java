/*
 * Fills a list view with rows built from HospitalListInfo entries, one row per entry, each showing
 * department name, hospital name, address and an icon. getView inflates health_resources_item3
 * only when no recycled row is passed in, and keeps the row's four looked-up views in a ViewHodler
 * stored as its tag. On every call it fills those views from the entry at the position. The icon
 * goes through an ImageLoader that the constructor builds with rounded corners switched on. The
 * adapter keeps the caller's list by reference, so its count and items follow that list.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.HospitalListInfo;
import air.os.renji.healthcarepublic.imagecache.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class HealthResourcesAdapter1 extends BaseAdapter
{
  private LayoutInflater mInflater;
  private List<HospitalListInfo> list;
  private Context context;  
  private ImageLoader imageLoader;

  public HealthResourcesAdapter1(Context context, List<HospitalListInfo> info)
  {
    this.list = info;
    this.mInflater = LayoutInflater.from(context);
    this.context=context;
    imageLoader=new ImageLoader(context);
    imageLoader.setRoundedCornerBitmap(true);//开启图片圆角
  }

  public int getCount()
  {
    return this.list.size();
  }

  public Object getItem(int position)
  {
    return this.list.get(position);
  }

  /**
   * The position is returned as the id, so ids follow list order and are not tied to the entry
   * itself.
   */
  public long getItemId(int position) { 
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
	  ViewHodler hodler = null;
	  // A recycled row already carries its ViewHodler in its tag, so inflating and looking up
	  // views happens only for new rows.
	  if (convertView == null)
	  {
	      convertView = this.mInflater.inflate(R.layout.health_resources_item3, null);
	      hodler = new ViewHodler();
	      hodler.health_sources_img=(ImageView) convertView.findViewById(R.id.health_sources_img);
	      hodler.tv_deptname=(TextView) convertView.findViewById(R.id.tv_deptname);
	      hodler.tv_hospitalname=(TextView) convertView.findViewById(R.id.tv_hospitalname);
	      hodler.tv_hospitaladd=(TextView) convertView.findViewById(R.id.tv_hospitaladd);
	      convertView.setTag(hodler);
	  } else
	  {
	    hodler = ((ViewHodler)convertView.getTag());
	  }
	  HospitalListInfo info = this.list.get(position);
	  hodler.tv_deptname.setText(info.getDept_Name());
	  hodler.tv_hospitalname.setText(info.getHosp_name());
	  hodler.tv_hospitaladd.setText(info.getHosp_add());
	  // The icon URL is Config.down_path followed by the icon path with surrounding whitespace
	  // trimmed. The adapter itself is passed to the loader along with the target view.
	  imageLoader.DisplayImage(Config.down_path + info.getHosp_icon().trim(), hodler.health_sources_img, this, false);
	  return convertView;
  }

  /**
   * Holds the four views of one row so that getView does not have to look them up again when the
   * row is recycled.
   */
  public class ViewHodler
  {
	    ImageView health_sources_img;
		TextView tv_hospitalname;    		
		TextView tv_deptname;  
		TextView tv_hospitaladd;    		
		
  }
  
  
}
