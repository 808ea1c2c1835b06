/*
 * Adds no behavior; it passes all five arguments unchanged to DocDutyInfoAdapter.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.entity.Shiftcase;

import android.content.Context;

import java.util.List;

/**
 * 科室排班列表，同 DocDutyInfoAdapter（科室页传空的服务编号）
 */
public class DeptDutyAdapter extends DocDutyInfoAdapter {

	public DeptDutyAdapter(Context context, List<Shiftcase> list, String serviceHospId, String serviceDeptId,
			String serviceExpertId) {
		super(context, list, serviceHospId, serviceDeptId, serviceExpertId);
	}
}
