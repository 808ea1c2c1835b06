/*
 * Pick list of hospitals, named by getHospName and marked when isClick is true.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.entity.PhHospitalInfo;

import android.content.Context;

import java.util.List;

/**
 * 候诊查询：可选医院列表，选中项显示标记
 */
public class ChooseHosQueryAdapter extends ChooseAdapter<PhHospitalInfo> {

	public ChooseHosQueryAdapter(List<PhHospitalInfo> list, Context context) {
		super(list, context);
	}

	@Override
	protected String name(PhHospitalInfo item) {
		return item.getHospName();
	}

	@Override
	protected boolean chosen(PhHospitalInfo item) {
		return item.isClick();
	}
}
