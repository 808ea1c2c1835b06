/*
 * Shows Consult records as doctor_patient_list_item rows with a name, a reply status label, a
 * creation time and a disease name. getView inflates a row only when none is recycled, keeps its
 * views in a ViewHodler tag, and fills them from the record at the position. The status label
 * comes from mapping the status string. The creation date is formatted through DataUtils, and the
 * disease name is copied straight into its view.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.Consult;
import air.os.renji.healthcarepublic.utils.DataUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PatientAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Consult> consultList;
	/**
	 * FinalBitmap created in the constructor from the given context.
	 */
	private FinalBitmap fb;
	public PatientAdapter(Context context,List<Consult> consultList) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.consultList=consultList;
		 fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return consultList.size();
	}

	@Override
	public Object getItem(int position) {
		return consultList.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The position doubles as the item id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler=null;
		// New rows are inflated and their five views cached in the tag; recycled rows reuse the
		// cached holder.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.doctor_patient_list_item, null);		
			hodler=new ViewHodler();			
			hodler.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			hodler.tv_createDate=(TextView) convertView.findViewById(R.id.tv_createDate);
			hodler.tv_diseasename=(TextView) convertView.findViewById(R.id.tv_diseasename);
			hodler.tv_isread=(TextView) convertView.findViewById(R.id.tv_isread);
			hodler.iv_userPhoto=(ImageView) convertView.findViewById(R.id.iv_userPhoto);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHodler) convertView.getTag();
		}		
		// The record is fetched once and used for every field below; the name and status are set
		// only when it is non-null.
		final Consult consult=consultList.get(position);
		//显示信息
		if(consult!=null){
			hodler.tv_name.setText(consult.getName());
			String status=consult.getStatus();
			// Only status "0" (未回复) and "1" (已回复) set the label; any other value, or null, leaves
			// it empty.
			hodler.tv_isread.setText("");
			if(status!=null){
				if("0".equals(status)){
					hodler.tv_isread.setText("未回复");
				}else if("1".equals(status)){
					hodler.tv_isread.setText("已回复");
				}				
			}
			
		}
		Date createDate=consult.getCreateDate();
		// The time is formatted with the pattern "MM-dd HH:mm:ss" through DataUtils.
		hodler.tv_createDate.setText(DataUtils.getStringByFormat(createDate,"MM-dd HH:mm:ss"));		
		// The disease name is set as returned, so an empty value leaves the view blank.
		hodler.tv_diseasename.setText(consult.getDiseaseName());
		return convertView;
	}
	/**
	 * Per-row view cache kept in the row's tag; its fields are package-private and set only in the
	 * inflate branch of getView.
	 */
	public class ViewHodler{
		TextView tv_name;//姓名
		TextView tv_createDate;//创建时间
		TextView tv_diseasename;//病种
		TextView tv_isread;//回复状态
		ImageView iv_userPhoto;//用户头像
	}
}
