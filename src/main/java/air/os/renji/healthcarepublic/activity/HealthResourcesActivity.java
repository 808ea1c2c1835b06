/*
 * Lists medical institutions grouped by level in an expandable list, optionally filtered by an
 * area picked from a dialog. onCreate starts two requests. queryArea (operType "507") fills areas
 * for the picker. queryInst("") (operType "508") loads all institutions. Each queryInst reply
 * rebuilds the group labels and childs. Tapping a child passes its fields as extras to
 * HealthResourcesDetailActivity.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.WSZYGKExpandableListAdapter;
import air.os.renji.healthcarepublic.entity.MedicalInstInfo;
import air.os.renji.healthcarepublic.entity.SysAreaT;
import air.os.renji.healthcarepublic.request.MedicalInstReq;
import air.os.renji.healthcarepublic.response.MedicalInstRes;
import air.os.renji.healthcarepublic.response.MobileAreaRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevik.base.gson.CommonReq;
import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 卫生资源：所选地区的医疗机构，按等级分组
 */
public class HealthResourcesActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.ll_all_provience, click = "afinalClick")
	LinearLayout ll_all_provience;
	@ViewInject(id = R.id.tv_all_provience)
	TextView tv_all_provience;
	@ViewInject(id = R.id.health_res_lisview_zygk)
	ExpandableListView health_res_lisview_zygk;
	/**
	 * LEVELS and LEVEL_NAMES run in parallel: the index of a level code picks the name at the same
	 * index. For example "22" is index 4, giving "二级乙等". Both must keep the same length and order.
	 */
	private static final List<String> LEVELS = Arrays.asList("31", "32", "33", "21", "22", "23", "11", "12", "13");
	private static final String[] LEVEL_NAMES = { "三级甲等", "三级乙等", "三级", "二级甲等", "二级乙等", "二级", "一级甲等", "一级乙等", "一级" };
	/**
	 * Null until queryArea succeeds. The area picker does nothing before then.
	 */
	private List<SysAreaT> areas;
	/**
	 * One list per group, in the same order as the labels given to the adapter, so groupPosition
	 * and childPosition index it directly.
	 */
	private List<List<MedicalInstInfo>> childs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_resources);
		health_res_lisview_zygk.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				MedicalInstInfo info = childs.get(groupPosition).get(childPosition);
				Intent intent = new Intent(HealthResourcesActivity.this, HealthResourcesDetailActivity.class);
				intent.putExtra("mech_name", info.getMechName());
				intent.putExtra("et_code", info.getEtCode());
				intent.putExtra("health_inst_name", info.getHealthInstName());
				intent.putExtra("mech_level", info.getMech_level());
				intent.putExtra("spon", info.getSpon());
				intent.putExtra("mech_address", info.getMechAddress());
				intent.putExtra("mech_phone", info.getMechPhone());
				intent.putExtra("postla_code", info.getPostlaCode());
				startActivity(intent);
				return true;
			}
		});
		queryArea();
		queryInst("");
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_all_provience:
			// If the areas are still loading, or their request failed, the tap is ignored without
			// a message.
			if (areas == null) {
				return;
			}
			// One extra leading slot holds "全部". Entry 0 means all (empty code) and entry n maps
			// to areas[n-1]. For example, 3 areas give 4 entries, and tapping entry 2 queries the
			// code of areas.get(1).
			final String[] names = new String[areas.size() + 1];
			names[0] = "全部";
			for (int i = 0; i < areas.size(); i++) {
				names[i + 1] = areas.get(i).getAreaname();
			}
			new AlertDialog.Builder(this).setTitle("选择地区").setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_all_provience.setText(names[which]);
					// The label changes right away, before the reply comes.
					queryInst(which == 0 ? "" : areas.get(which - 1).getAreacode());
				}
			}).show();
			break;
		}
	}

	private void queryArea() {
		CommonReq req = new CommonReq();
		req.setOperType("507");
		GsonServlet<CommonReq, MobileAreaRes> gServlet = new GsonServlet<CommonReq, MobileAreaRes>(this);
		gServlet.request(req, MobileAreaRes.class);
		// Unlike the other requests here, this one sets setShowDialog(false). Its error callback
		// is empty, so a failure just leaves areas null.
		gServlet.setShowDialog(false);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CommonReq, MobileAreaRes>() {
			@Override
			public void onResponseEndSuccess(CommonReq commonReq, MobileAreaRes commonRes, String errmsg, int responseCode) {
				areas = commonRes.getArealist();
			}

			@Override
			public void onResponseEndErr(CommonReq commonReq, MobileAreaRes commonRes, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEnd(CommonReq commonReq, MobileAreaRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	/**
	 * 查询地区内的医疗机构，code 为空时查询全部
	 */
	private void queryInst(String code) {
		MedicalInstReq req = new MedicalInstReq();
		req.setProv_city_code(code);
		req.setOperType("508");
		GsonServlet<MedicalInstReq, MedicalInstRes> gServlet = new GsonServlet<MedicalInstReq, MedicalInstRes>(this);
		gServlet.request(req, MedicalInstRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MedicalInstReq, MedicalInstRes>() {
			@Override
			public void onResponseEndSuccess(MedicalInstReq commonReq, MedicalInstRes commonRes, String errmsg, int responseCode) {
				// 分组文本为 "等级-数量"，等级为 4、5、6 等时以机构类别命名
				Map<String, List<MedicalInstInfo>> map = new LinkedHashMap<String, List<MedicalInstInfo>>();
				if (commonRes.getMedicalInstInfos() != null) {
					for (MedicalInstInfo info : commonRes.getMedicalInstInfos()) {
						// A level code not in LEVELS gives -1, and such institutions are grouped
						// under their health inst name. The LinkedHashMap keeps groups in the
						// order their first institution appears in the reply, not in LEVELS order.
						// For example, levels 22, 31, 22 give the groups 二级乙等 then 三级甲等.
						int i = LEVELS.indexOf(info.getMech_level());
						String name = i < 0 ? info.getHealthInstName() : LEVEL_NAMES[i];
						if (!map.containsKey(name)) {
							map.put(name, new ArrayList<MedicalInstInfo>());
						}
						map.get(name).add(info);
					}
				}
				List<String> group = new ArrayList<String>();
				for (String name : map.keySet()) {
					// For example, two level-22 institutions give the label "二级乙等-2".
					group.add(name + "-" + map.get(name).size());
				}
				// values() follows the same order as keySet(), so childs lines up with group.
				childs = new ArrayList<List<MedicalInstInfo>>(map.values());
				health_res_lisview_zygk.setAdapter(new WSZYGKExpandableListAdapter(HealthResourcesActivity.this, group, childs));
				// The adapter is set even when it is empty, which clears the previous groups
				// before the toast.
				if (group.isEmpty()) {
					ToastUtil.show(HealthResourcesActivity.this, "暂无数据");
				}
			}

			@Override
			public void onResponseEndErr(MedicalInstReq commonReq, MedicalInstRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(HealthResourcesActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(MedicalInstReq commonReq, MedicalInstRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}
}
