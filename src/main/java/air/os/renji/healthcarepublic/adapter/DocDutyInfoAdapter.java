/*
 * Lists schedule slots, each showing date and time of day, clinic name, remaining slots and a
 * booking action. A tap on the booking action with no user in Config.phUsers opens LoginActivity
 * with logintype "docinfo". Otherwise the tap stores the slot's fee in Config.regFee and opens
 * ConfimAppointmentActivity with the slot details and the three service ids given at construction.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.activity.ConfimAppointmentActivity;
import air.os.renji.healthcarepublic.activity.LoginActivity;
import air.os.renji.healthcarepublic.entity.Shiftcase;
import air.os.renji.healthcarepublic.utils.DataUtils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 坐诊时间（排班）列表；有号源的排班可点"预约"进入确认预约
 */
public class DocDutyInfoAdapter extends BaseAdapter {

	private Context context;
	private List<Shiftcase> list;
	/**
	 * The three service ids are not shown in any row; they are only forwarded to the confirmation
	 * page.
	 */
	private String serviceHospId;
	private String serviceDeptId;
	private String serviceExpertId;

	public DocDutyInfoAdapter(Context context, List<Shiftcase> list, String serviceHospId, String serviceDeptId,
			String serviceExpertId) {
		this.context = context;
		this.list = list;
		this.serviceHospId = serviceHospId;
		this.serviceDeptId = serviceDeptId;
		this.serviceExpertId = serviceExpertId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zuozhen_time_item, null);
			holder = new ViewHolder();
			holder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);//日期 时段
			holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);//门诊名称
			holder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);//号源数
			holder.tv_appointment = (TextView) convertView.findViewById(R.id.tv_appointment);//预约
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Shiftcase sc = list.get(position);
		// Passes the shift date through DataUtils.getDateStr with "yyyy-MM-dd" as both input and
		// output pattern, then appends a space and the day section.
		holder.tv_text1.setText(DataUtils.getDateStr(sc.getShiftDate(), "yyyy-MM-dd", "yyyy-MM-dd") + " "
				+ sc.getDaySection());
		holder.tv_text2.setText(sc.getClinicName());
		holder.tv_text3.setText("号源:" + sc.getRegTotal());
		// regTotal 为空或 "0" 表示约满
		if (sc.getRegTotal() == null || "0".equals(sc.getRegTotal())) {
			holder.tv_appointment.setText("约满");
			// The listener must be cleared because a recycled row may still carry the booking
			// listener of another slot.
			holder.tv_appointment.setOnClickListener(null);
			holder.tv_appointment.setClickable(false);
		} else {
			holder.tv_appointment.setText("预约");
			holder.tv_appointment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The login check runs at tap time, not when the row is drawn, so logging in
					// later takes effect without redrawing.
					if (Config.phUsers == null) {
						Intent login = new Intent(context, LoginActivity.class);
						login.putExtra("logintype", "docinfo");
						context.startActivity(login);
						return;
					}
					// Set before the confirmation page starts, so it is in place when that page
					// opens.
					Config.regFee = sc.getRegisterFee();
					// Sends the slot id, date, deptl2 and day section from the slot, plus the
					// adapter's three service ids.
					Intent intent = new Intent(context, ConfimAppointmentActivity.class);
					intent.putExtra("scid", sc.getScid());
					intent.putExtra("duty_date", sc.getShiftDate());
					intent.putExtra("deptl2", sc.getDeptl2());
					intent.putExtra("daySection", sc.getDaySection());
					intent.putExtra("serviceHospId", serviceHospId);
					intent.putExtra("serviceDeptId", serviceDeptId);
					intent.putExtra("serviceExpertId", serviceExpertId);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_text1;
		TextView tv_text2;
		TextView tv_text3;
		TextView tv_appointment;
	}
}
