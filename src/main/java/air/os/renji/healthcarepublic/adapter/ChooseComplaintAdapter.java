/*
 * Pick list of PhIcd items, named by getIcdName and marked when isCheck is true.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.entity.PhIcd;

import android.content.Context;

import java.util.List;

/**
 * 主诉（疾病）列表，选中项显示标记
 */
public class ChooseComplaintAdapter extends ChooseAdapter<PhIcd> {

	public ChooseComplaintAdapter(List<PhIcd> list, Context context) {
		super(list, context);
	}

	@Override
	protected String name(PhIcd item) {
		return item.getIcdName();
	}

	@Override
	protected boolean chosen(PhIcd item) {
		return item.isCheck();
	}
}
