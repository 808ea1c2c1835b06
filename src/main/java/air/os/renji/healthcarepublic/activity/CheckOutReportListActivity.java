/*
 * Lists lab reports for a card and, when one is tapped, fetches its indicators and shows them in a
 * dialog. onCreate reads name, cardNum and cxsjd from the intent and sends operType "510". A
 * non-empty success reply fills reports, the count text and the list adapter. The item click picks
 * the tapped entry from reports and passes it to queryDetail, which sends operType "511" with the
 * same cardNum and that report's bgdh. Errors from either request are shown as a toast with the
 * server message.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.CheckOutReportAdapter;
import air.os.renji.healthcarepublic.adapter.CheckOutReportDetailAdapter;
import air.os.renji.healthcarepublic.entity.LisReportListInfo;
import air.os.renji.healthcarepublic.request.ReportReq;
import air.os.renji.healthcarepublic.response.MoblieLisReportRes;
import air.os.renji.healthcarepublic.utils.DataUtils;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 检验报告列表，点击一份报告显示其各项指标
 */
public class CheckOutReportListActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.tv_checkreport_count)
	TextView tv_checkreport_count;
	@ViewInject(id = R.id.lv_checkoutreport)
	ListView lv_checkoutreport;
	/**
	 * Set only by a non-empty success reply. It stays null while the request is pending or when
	 * nothing came back, and the list has no adapter then, so no row can be clicked.
	 */
	private List<LisReportListInfo> reports;
	/**
	 * Kept as a field because queryDetail sends it again as kh for the detail request.
	 */
	private String cardNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkoutreport_list);
		cardNum = getIntent().getStringExtra("cardNum");
		// position indexes reports directly because the adapter is built from that same list.
		lv_checkoutreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				queryDetail(reports.get(position));
			}
		});
		ReportReq req = new ReportReq();
		req.setBrxm(getIntent().getStringExtra("name"));
		req.setKh(cardNum);
		req.setCxsjd(getIntent().getStringExtra("cxsjd"));
		req.setOperType("510");
		GsonServlet<ReportReq, MoblieLisReportRes> gServlet = new GsonServlet<ReportReq, MoblieLisReportRes>(this);
		gServlet.request(req, MoblieLisReportRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<ReportReq, MoblieLisReportRes>() {
			@Override
			public void onResponseEndSuccess(ReportReq commonReq, MoblieLisReportRes commonRes, String errmsg, int responseCode) {
				// A missing or empty list gives a toast and returns, leaving the count text and
				// the list as they were.
				if (commonRes.getReports() == null || commonRes.getReports().isEmpty()) {
					ToastUtil.show(CheckOutReportListActivity.this, "暂无报告");
					return;
				}
				reports = commonRes.getReports();
				tv_checkreport_count.setText("共" + reports.size() + "份报告");
				lv_checkoutreport.setAdapter(new CheckOutReportAdapter(CheckOutReportListActivity.this, reports));
			}

			@Override
			public void onResponseEndErr(ReportReq commonReq, MoblieLisReportRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(CheckOutReportListActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(ReportReq commonReq, MoblieLisReportRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	public void afinalClick(View v) {
		finish();
	}

	/**
	 * 查询一份报告的指标并在对话框中列出
	 */
	private void queryDetail(final LisReportListInfo info) {
		// info is final so the success callback can put its bgdlb and bgrq in the dialog header.
		ReportReq req = new ReportReq();
		req.setKh(cardNum);
		req.setBgdh(info.getBgdh());
		req.setOperType("511");
		GsonServlet<ReportReq, MoblieLisReportRes> gServlet = new GsonServlet<ReportReq, MoblieLisReportRes>(this);
		gServlet.request(req, MoblieLisReportRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<ReportReq, MoblieLisReportRes>() {
			@Override
			public void onResponseEndSuccess(ReportReq commonReq, MoblieLisReportRes commonRes, String errmsg, int responseCode) {
				// A null report or a null indicator list ends in a toast and no dialog. An empty
				// indicator list still opens the dialog.
				if (commonRes.getReport() == null || commonRes.getReport().getIndicators() == null) {
					ToastUtil.show(CheckOutReportListActivity.this, "暂无报告明细");
					return;
				}
				// The dialog has its own btn_back, which dismisses only the dialog. The report
				// date is reformatted from yyyyMMdd to yyyy-MM-dd by DataUtils.getDateStr.
				final Dialog dialog = new Dialog(CheckOutReportListActivity.this, android.R.style.Theme_Light_NoTitleBar);
				dialog.setContentView(R.layout.checkoutreport_detail);
				((TextView) dialog.findViewById(R.id.tv_bgdlbmc)).setText(info.getBgdlb());
				((TextView) dialog.findViewById(R.id.tv_jyrq)).setText(DataUtils.getDateStr(info.getBgrq(), "yyyyMMdd", "yyyy-MM-dd"));
				((ListView) dialog.findViewById(R.id.lv_checkoutsubject)).setAdapter(new CheckOutReportDetailAdapter(
						CheckOutReportListActivity.this, commonRes.getReport().getIndicators()));
				dialog.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}

			@Override
			public void onResponseEndErr(ReportReq commonReq, MoblieLisReportRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(CheckOutReportListActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(ReportReq commonReq, MoblieLisReportRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}
}
