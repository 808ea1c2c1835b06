/*
 * Shows one building's floors with the departments on each, and opens a floor's detail in a
 * full-screen dialog when its row is tapped. onCreate reads the building number, name and id from
 * the launching intent and titles the page. It wires the row click, then asks the server for the
 * floors with operation type 512. The success callback replaces the floors field and builds the
 * list rows from that same list in the same order, so the click handler can index floors by row
 * position. Empty results and server errors are reported only as toasts.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.entity.PhFloorDeptInfo;
import air.os.renji.healthcarepublic.request.FloorReq;
import air.os.renji.healthcarepublic.response.FloorRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 楼栋的楼层与科室分布，点击楼层显示其平面图
 */
public class HospitalFloorActivity extends FinalActivity {
	/**
	 * The annotation's click attribute routes taps on this button to afinalClick, which closes the
	 * page.
	 */
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.lv_hospital_floor)
	ListView lv_hospital_floor;
	/**
	 * Holds the floors from the last successful response; list rows are built from it in order, so
	 * a row position is also an index here.
	 */
	private List<PhFloorDeptInfo> floors = new ArrayList<PhFloorDeptInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_floor);
		// Joins building number and name with an enumeration comma; a missing extra is
		// concatenated as the text "null".
		top_title.setText(getIntent().getStringExtra("build_no") + "、" + getIntent().getStringExtra("build_name"));
		lv_hospital_floor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Needs floors to be the list the adapter was built from; both are set together in
				// the success callback.
				showDetail(floors.get(position));
			}
		});
		// The request is asynchronous, so the list stays empty until the response callback sets
		// its adapter.
		queryData(getIntent().getStringExtra("build_id"));
	}

	public void afinalClick(View v) {
		finish();
	}

	/**
	 * Builds a new dialog on each tap, using the light no-title theme so it fills the screen, and
	 * shows the floor number as the title and the floor contents as the text.
	 */
	private void showDetail(PhFloorDeptInfo floor) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(R.layout.hospital_floor_detail);
		((TextView) dialog.findViewById(R.id.hfd_title_text)).setText(floor.getFloor_no());
		((TextView) dialog.findViewById(R.id.hfd_img_text)).setText(floor.getFloor_content());
		// Loads a picture only when dept_pic is neither null nor empty, so no request is made for
		// the bare download path.
		if (floor.getDept_pic() != null && !floor.getDept_pic().equals("")) {
			// The image URL is Config.down_path with the relative picture path appended.
			FinalBitmap.create(this).display((ImageView) dialog.findViewById(R.id.hfd_pic), Config.down_path + floor.getDept_pic());
		}
		// The dialog layout has its own back button; it dismisses only the dialog, and the floor
		// list stays open.
		dialog.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void queryData(String buildId) {
		FloorReq req = new FloorReq();
		req.setBuildId(buildId);
		// Operation code 512 is the value this screen sends for the floor query.
		req.setOperType("512");
		GsonServlet<FloorReq, FloorRes> gServlet = new GsonServlet<FloorReq, FloorRes>(this);
		gServlet.request(req, FloorRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<FloorReq, FloorRes>() {
			@Override
			public void onResponseEndSuccess(FloorReq commonReq, FloorRes commonRes, String errmsg, int responseCode) {
				// A null or empty list leaves the previous floors and adapter unchanged, so the
				// rows shown still match the field.
				if (commonRes.getFloorDeptInfos() == null || commonRes.getFloorDeptInfos().isEmpty()) {
					ToastUtil.show(HospitalFloorActivity.this, "暂无楼层信息");
					return;
				}
				// Replaced before the rows are built, so row clicks look up the new list.
				floors = commonRes.getFloorDeptInfos();
				// Each row maps "no" to the floor number and "name" to its contents; SimpleAdapter
				// binds the keys to the two item views in array order.
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (PhFloorDeptInfo floor : floors) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("no", floor.getFloor_no());
					row.put("name", floor.getFloor_content());
					rows.add(row);
				}
				lv_hospital_floor.setAdapter(new SimpleAdapter(HospitalFloorActivity.this, rows, R.layout.hospital_floor_item,
						new String[] { "no", "name" }, new int[] { R.id.hospital_floor_item_no, R.id.hospital_floor_item_name }));
			}

			@Override
			public void onResponseEndErr(FloorReq commonReq, FloorRes commonRes, String errmsg, int responseCode) {
				// Shows the error message exactly as the servlet passes it.
				ToastUtil.show(HospitalFloorActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(FloorReq commonReq, FloorRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}
}
