/*
 * Lists hospitals and handles a tap according to how the screen was opened. onCreate reads the
 * "from_order" extra, and initData sends an operType "323" request with an empty PhHospitalInfo.
 * On success the returned list is kept in infoList and shown through HospitalListAdapter. When the
 * extra equals "from_order", a tap hands the hospital's name and id back to the caller; when it is
 * absent or empty, a tap stores the hospital in Config and opens HospitalMainActivity.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.Config;
import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.HospitalListAdapter;
import air.os.renji.healthcarepublic.entity.PhHospitalInfo;
import air.os.renji.healthcarepublic.request.MobileHospitalInfoReq;
import air.os.renji.healthcarepublic.response.MobileHospitalListRes;
import air.os.renji.healthcarepublic.utils.HttpUtil;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 医院列表
 * 
 */
public class HospitalListActivity extends FinalActivity {
	@ViewInject(click = "afinalClick", id = R.id.btn_back)
	Button btn_back;
	@ViewInject(id = R.id.lv_hospitallist, click = "afinalClick")
	ListView lv_hospitallist;
	@ViewInject(click = "afinalClick", id = R.id.btn_searcher)
	Button btn_searcher;
	/**
	 * The list's mode. Null or empty means browsing, and "from_order" means picking for an order.
	 * Any other non-empty value, such as "x", passes the first check but fails the equality test,
	 * so taps do nothing.
	 */
	private String from_order;
	/**
	 * Null until a successful response; a tap's position indexes this list directly, matching the
	 * adapter built from the same list.
	 */
	private List<PhHospitalInfo> infoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hospitallist);
		from_order = this.getIntent().getStringExtra("from_order");
		initData();
	}

	/**
	 * 初始化数据，由网络请求数据
	 */
	private void initData() {
		queryHospData();// 通过网络查询数据

		lv_hospitallist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps before the list arrives, or on an empty list, are ignored.
				if (infoList != null && infoList.size() > 0) {
					PhHospitalInfo phHospitalInfo = infoList.get(position);
					// If the source point is not empty['from_order'], put data.
					if (from_order != null && !"".equals(from_order)) {
						if ("from_order".equals(from_order)) {
							// This intent only carries result data through setResult(1, …); the
							// caller reads "hos_name" and "hos_id" from it after finish.
							Intent intent = new Intent(view.getContext(),
									GHWOrderRegisterActivity.class);
							String hospName = phHospitalInfo.getHospName();
							intent.putExtra("hos_name", hospName);
							intent.putExtra("hos_id", phHospitalInfo.getId());
							setResult(1, intent);
							finish();
						}
					} else {
						Intent intent = new Intent(HospitalListActivity.this,
								HospitalMainActivity.class);
						intent.putExtra("hospName", phHospitalInfo.getHospName());
						// Config.hosId set here is the id HospitalDetailActivity later sends in
						// its query.
						Config.hosId = phHospitalInfo.getId();
						Config.hosName = phHospitalInfo.getHospName();
						intent.putExtra("hos_id", phHospitalInfo.getId());
						intent.putExtra("hospLat",
								phHospitalInfo.getLatitude());
						intent.putExtra("hospLon",
								phHospitalInfo.getLongitude());
						startActivity(intent);
					}
				}
			}
		});
	}

	public void afinalClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.btn_searcher:// 搜索
			intent = new Intent(HospitalListActivity.this,
					SearcherActivity.class);
			// In order mode the search screen is told "from_order_hospital". Because this activity
			// then finishes, any pick is not returned through this list.
			if (from_order != null && !"".equals(from_order)) {
				if ("from_order".equals(from_order)) {
					intent.putExtra("from_where", "from_order_hospital");
				}
			}
			intent.putExtra("searcher_type", "hospital");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 根据网络查询医院数据
	 * 
	 */
	private void queryHospData() {
		// With no network it shows a toast and sends no request, so the list stays empty and taps
		// are ignored.
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
		} else {
			MobileHospitalInfoReq req = new MobileHospitalInfoReq();
			PhHospitalInfo hospinfoReq = new PhHospitalInfo();
			req.setPhHospitalInfo(hospinfoReq);
			req.setOperType("323");
			GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> hospitallistServlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(this);
			hospitallistServlet.request(req, MobileHospitalListRes.class);
			hospitallistServlet
					.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {

						@Override
						public void onResponseEnd(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes,
								boolean result, String errmsg, int responseCode) {

						}

						@Override
						public void onResponseEndSuccess(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes, String errmsg,
								int responseCode) {
							// A null response leaves the list unset and shows no message; only
							// onResponseEndErr shows the busy toast.
							if (commonRes != null) {
								infoList = commonRes.getHostpitalInfoList();
								HospitalListAdapter adapter = new HospitalListAdapter(
										HospitalListActivity.this, infoList);
								lv_hospitallist.setAdapter(adapter);
							}

						}

						@Override
						public void onResponseEndErr(
								MobileHospitalInfoReq commonReq,
								MobileHospitalListRes commonRes, String errmsg,
								int responseCode) {
							ToastUtil.show(HospitalListActivity.this,
									"系统繁忙,请稍候再试...");
						}
					});
		}
	}

}
