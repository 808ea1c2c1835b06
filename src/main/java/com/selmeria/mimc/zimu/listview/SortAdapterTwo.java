/*
 * Feeds PhDoctorInfo records to a ListView. Each row shows the doctor's name, title, department,
 * workday, specialties, rating and photo, and shows or hides the appointment, bookable and consult
 * markers based on string flags. The list is held by reference. updateListView swaps in a new
 * list, while updateData appends into the current one. The SectionIndexer methods look up rows by
 * the first character of each record's sort letters.
 */
package com.selmeria.mimc.zimu.listview;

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
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SortAdapterTwo extends BaseAdapter implements SectionIndexer {
	/**
	 * The list passed in is kept by reference, so later appends through updateData change the
	 * caller's list too.
	 */
	private List<PhDoctorInfo> phDoctorInfos = null;
	private Context context;
	private FinalBitmap fb;

	public void updateListView(List<PhDoctorInfo> phDoctorInfos) {
		this.phDoctorInfos = phDoctorInfos;
		notifyDataSetChanged();
	}

	public SortAdapterTwo(Context context, List<PhDoctorInfo> phDoctorInfos) {
		this.context = context;
		this.phDoctorInfos = phDoctorInfos;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list throws here, so the constructor and updateListView must be given a non-null
		// list.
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
		// A new row is inflated on every call and convertView is never reused, so no value from an
		// earlier row can carry over.
		convertView = LayoutInflater.from(context).inflate(R.layout.item, null);

		TextView tvLetter = (TextView) convertView.findViewById(R.id.catalog);

		// 如下显示医生信息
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
				.findViewById(R.id.tv_bookable);
		TextView tv_isotype = (TextView) convertView
				.findViewById(R.id.tv_isotype);

		TextView tv_doctor_workday = (TextView) convertView
				.findViewById(R.id.tv_doctor_workday);
		RatingBar ratingBar = (RatingBar) convertView
				.findViewById(R.id.ratingBar);

		PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);
		tv_doctor_name.setText(phDoctorInfo.getDoctor_Name());
		tv_doctor_duties.setText(phDoctorInfo.getJob_title());
		String week = phDoctorInfo.getWeek();
		// The workday is shown in parentheses only when it is non-empty, for example " (Mon)".
		if (week != null && !"".equals(week)) {
			tv_doctor_workday.setText(" (" + week + ")");
		}
		tv_doctor_dept.setText(phDoctorInfo.getDepName());
		String serviceNum = phDoctorInfo.getServiceNum();
		// A serviceNum of "0" hides the appointment marker and any other value shows it. A null
		// value leaves the marker as the layout sets it.
		if (serviceNum != null) {
			if (serviceNum.equals("0")) {
				tv_appointment.setVisibility(View.INVISIBLE);
			}
			else {
				tv_appointment.setVisibility(View.VISIBLE);
			}
		}
		if (phDoctorInfo.getExpertise() == null) {
			tv_doctor_specialties.setText("擅长:");
		} else {
			tv_doctor_specialties.setText("擅长:" + phDoctorInfo.getExpertise());
		}
		if (phDoctorInfo.getLevel() != null
				&& !"".equals(phDoctorInfo.getLevel())) {
			// A level that is not a number makes parseFloat throw NumberFormatException. A null or
			// empty level gives a default rating of 3.
			ratingBar.setRating(Float.parseFloat(phDoctorInfo.getLevel()));
		} else {
			ratingBar.setRating(3);
		}

		// 获取网络路径 下载图片显示
		if (phDoctorInfo.getPhoto() != null
				&& !"".equals(phDoctorInfo.getPhoto())) {
			// The photo value is joined straight onto Config.down_path, so it must be a path
			// relative to that base.
			String photoPah = Config.down_path + phDoctorInfo.getPhoto();
			fb.display(iv_doctor_head, photoPah);
		} else {
			iv_doctor_head.setImageResource(R.drawable.ystx);
		}

		if (phDoctorInfo.getIsOrder() != null
				&& !"".equals(phDoctorInfo.getIsOrder())) {
			// Only the exact string "1" shows the marker. Null, empty or any other value hides it,
			// and the consult marker below follows the same rule.
			if (phDoctorInfo.getIsOrder().equals("1")) {// 1可约
				tv_bookable.setVisibility(View.VISIBLE);
			} else {
				tv_bookable.setVisibility(View.INVISIBLE);// 不可约
			}
		} else {
			tv_bookable.setVisibility(View.INVISIBLE);
		}

		if (phDoctorInfo.getIsConsult() != null
				&& !"".equals(phDoctorInfo.getIsConsult())) {
			if (phDoctorInfo.getIsConsult().equals("1")) {
				tv_isotype.setVisibility(View.VISIBLE);
			} else {
				tv_isotype.setVisibility(View.INVISIBLE);
			}
		} else {
			tv_isotype.setVisibility(View.INVISIBLE);
		}

		// The letter header is hidden on every row.
		tvLetter.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * 此方法主要是动态刷新listView
	 * 
	 * @param phDoctorInfos
	 */
	public void updateData(List<PhDoctorInfo> phDoctorInfos) {
		// New records are added at the end of the list held now, so a list that does not support
		// add will throw.
		this.phDoctorInfos.addAll(phDoctorInfos);
		notifyDataSetChanged();
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, not changed to upper case.
		// For example, "Zhang" gives 90. An empty sort string throws.
		return phDoctorInfos.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// The scan runs from the top and returns the first row whose upper-cased first sort
		// character equals section, or -1 if there is none.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = phDoctorInfos.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// The string is trimmed and its first character is upper-cased, so " li" gives "L" and "张"
		// gives "#". A blank or empty string throws.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	private class ViewHolder {
		TextView tvLetter;
		// 如下显示医生信息
		ImageView iv_doctor_head;
		TextView tv_doctor_name;
		TextView tv_appointment;
		TextView tv_doctor_dept;

		TextView tv_doctor_duties;

		TextView tv_doctor_specialties;

		TextView tv_bookable;
		TextView tv_isotype;

		TextView tv_doctor_workday;

		RatingBar ratingBar;
		LinearLayout ll_doctor_detail;
	}

}
