/*
 * Adds no behavior; the constructor takes the list first and passes the arguments to
 * HospitalListAdapter in its (context, list) order.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import android.content.Context;

import java.util.List;

/**
 * 按科室查到的医院列表，行与 HospitalListAdapter 相同
 */
public class ComplaintHospitalListAdapter extends HospitalListAdapter {

	public ComplaintHospitalListAdapter(List<PhHospitalInfo> list, Context context) {
		super(context, list);
	}
}
