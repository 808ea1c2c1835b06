/*
 * Pick list of saved contacts, named by getContactName and marked when isClick is true.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.entity.PhCommonContactInfo;

import android.content.Context;

import java.util.List;

/**
 * 候诊查询：可选就诊人列表，选中项显示标记
 */
public class ChoosePatientQueryAdapter extends ChooseAdapter<PhCommonContactInfo> {

	public ChoosePatientQueryAdapter(List<PhCommonContactInfo> list, Context context) {
		super(list, context);
	}

	@Override
	protected String name(PhCommonContactInfo item) {
		return item.getContactName();
	}

	@Override
	protected boolean chosen(PhCommonContactInfo item) {
		return item.isClick();
	}
}
