/*
 * Binds a list of doctor records to list rows. getView inflates doctor_item anew for each position
 * and fills in the name, title, department, optional workday, specialties, star rating and photo.
 * It also shows or hides the appointment, bookable and consult markers according to string flags.
 * Photos load through one FinalBitmap instance that the adapter creates. updateData appends
 * records to the backing list and asks the list to redraw.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhDoctorInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 专家信息adapter
 */
public class PhDoctorAdapter extends BaseAdapter {

	private Context context;
	private List<PhDoctorInfo> phDoctorInfos;
	/**
	 * Image loader built once in the constructor and reused by every getView call to fetch doctor
	 * photos.
	 */
	private FinalBitmap fb;

	public PhDoctorAdapter(Context context, List<PhDoctorInfo> phDoctorInfos) {
		this.context = context;
		this.phDoctorInfos = phDoctorInfos;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return phDoctorInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return phDoctorInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is replaced by a fresh inflation, so each row starts from the
		// layout's default state; this is why the week and serviceNum branches below can omit an
		// else without carrying over another row's values.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.doctor_item, null);
		ImageView iv_doctor_head = (ImageView) convertView
				.findViewById(R.id.iv_doctor_head);
		LinearLayout ll_doctor_detail = (LinearLayout) convertView
				.findViewById(R.id.ll_doctor_detail);
		TextView tv_doctor_name = (TextView) convertView
				.findViewById(R.id.tv_doctor_name);
		TextView tv_appointment = (TextView) convertView
				.findViewById(R.id.tv_appointment);
		TextView tv_doctor_dept = (TextView) convertView
				.findViewById(R.id.tv_doctor_dept);
		TextView tv_doctor_duties = (TextView) convertView
				.findViewById(R.id.tv_doctor_duties);
		TextView tv_doctor_specialties = (TextView) convertView
				.findViewById(R.id.tv_doctor_specialties);
		TextView tv_bookable = (TextView) convertView
				.findViewById(R.id.tv_bookable);// 能否预约
		TextView tv_isotype = (TextView) convertView
				.findViewById(R.id.tv_isotype);// 能否会诊标志
		TextView tv_doctor_workday = (TextView) convertView.findViewById(R.id.tv_doctor_workday);//工作日期
		RatingBar ratingBar = (RatingBar) convertView
				.findViewById(R.id.ratingBar);
		
		PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);
		tv_doctor_name.setText(phDoctorInfo.getDoctor_Name());
		tv_doctor_duties.setText(phDoctorInfo.getJob_title());
		String week = phDoctorInfo.getWeek();
		// Workday text is set only for a non-null, non-empty week, wrapped in a space and
		// parentheses: week "Mon" shows " (Mon)".
		if(week != null && !"".equals(week)) {
			tv_doctor_workday.setText(" (" + week + ")");
		}
		tv_doctor_dept.setText(phDoctorInfo.getDepName());

		String serviceNum = phDoctorInfo.getServiceNum();
		// A null serviceNum leaves tv_appointment at its inflated visibility; "0" hides it but
		// keeps its space, and any other value shows it.
		if (serviceNum != null) {
			if (serviceNum.equals("0")) {// 不能预约
				tv_appointment.setVisibility(View.INVISIBLE);
			} else {
				tv_appointment.setVisibility(View.VISIBLE);
			}
		}
		if (phDoctorInfo.getExpertise() == null) {
			tv_doctor_specialties.setText("擅长:");
		} else {
			tv_doctor_specialties.setText("擅长:" + phDoctorInfo.getExpertise());
		}
		// 设置评级
		if (phDoctorInfo.getLevel() != null
				&& !"".equals(phDoctorInfo.getLevel())) {
			// Level must be numeric text: "4.5" gives 4.5 stars, while a null or empty level falls
			// back to 3.0 stars.
			ratingBar.setRating(Float.parseFloat(phDoctorInfo.getLevel()));
		} else {
			ratingBar.setRating(3.0f);
		}
		// 设置头像
		if (phDoctorInfo.getPhoto() != null
				&& !"".equals(phDoctorInfo.getPhoto())) {
			// The photo value is appended to Config.down_path to form the load address; with no
			// photo the bundled ystx drawable is shown instead.
			fb.display(iv_doctor_head, Config.down_path + phDoctorInfo.getPhoto());
		} else {
			iv_doctor_head.setImageResource(R.drawable.ystx);
		}

		// 设置可预约与不可预约
		if (phDoctorInfo.getIsOrder() != null
				&& !"".equals(phDoctorInfo.getIsOrder())) {
			// Only the exact string "1" shows the bookable marker; "0", any other value, null and
			// empty all hide it.
			if (phDoctorInfo.getIsOrder().equals("1")) {// 能预约
				tv_bookable.setVisibility(View.VISIBLE);
			} else {
				tv_bookable.setVisibility(View.INVISIBLE);
			}
		} else {// 未设置时不能预约
			tv_bookable.setVisibility(View.INVISIBLE);
		}

		if (phDoctorInfo.getIsConsult() != null
				&& !"".equals(phDoctorInfo.getIsConsult())) {
			// Same rule for the consult marker: only "1" shows tv_isotype.
			if (phDoctorInfo.getIsConsult().equals("1")) {// 能会诊
				tv_isotype.setVisibility(View.VISIBLE);
			} else {
				tv_isotype.setVisibility(View.INVISIBLE);
			}
		} else {// 未设置时不会诊
			tv_isotype.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	

	private class ViewHolder {
		ImageView iv_doctor_head;
		LinearLayout ll_doctor_detail;
		TextView tv_doctor_name;
		TextView tv_appointment;
		TextView tv_doctor_dept;
		TextView tv_doctor_duties;
		TextView tv_doctor_specialties;
		TextView tv_bookable;
		TextView tv_isotype;
		TextView tv_doctor_workday;
		RatingBar ratingBar;
	}
	/**
	 * 更新数据
	 * @param phDoctorInfos
	 */
	public void updateData(List<PhDoctorInfo> phDoctorInfos) {
		// Appends rather than replaces: the new items go into the same list object passed to the
		// constructor, so the caller's list grows too, and notifyDataSetChanged makes the list
		// call getView again.
		this.phDoctorInfos.addAll(phDoctorInfos);
		notifyDataSetChanged();
	}

}
