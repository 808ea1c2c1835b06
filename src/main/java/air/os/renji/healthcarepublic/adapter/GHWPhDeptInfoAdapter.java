/*
 * Adds no behavior; it passes all three constructor arguments, including the unused Object,
 * unchanged to PhDeptInfoAdapter.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.entity.DeptInfo;

import android.content.Context;

import java.util.List;

/**
 * 门诊咨询的科室列表，同 PhDeptInfoAdapter
 */
public class GHWPhDeptInfoAdapter extends PhDeptInfoAdapter {

	public GHWPhDeptInfoAdapter(List<DeptInfo> list, Context context, Object unused) {
		super(list, context, unused);
	}
}
