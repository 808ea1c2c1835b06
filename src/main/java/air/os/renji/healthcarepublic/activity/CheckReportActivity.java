/*
 * Fetches the imaging report list for the name, cardNum and cxsjd passed in the intent by sending
 * operType "509". On success it shows the count and a CheckReportAdapter list. A missing or empty
 * list, or any error, ends in a toast. This screen sets no item click handler and closes on the
 * back button.
 */
package air.os.renji.healthcarepublic.activity;

import air.os.renji.healthcarepublic.R;
import air.os.renji.healthcarepublic.adapter.CheckReportAdapter;
import air.os.renji.healthcarepublic.request.ReportReq;
import air.os.renji.healthcarepublic.response.MoblieRisReportRes;
import air.os.renji.healthcarepublic.utils.ToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevik.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 检查(影像)报告列表
 */
public class CheckReportActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.tv_checkreport_count)
	TextView tv_checkreport_count;
	@ViewInject(id = R.id.lv_checkreport)
	ListView lv_checkreport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkreport);
		// Filled like the lab report request, but with a different operType and the
		// MoblieRisReportRes response class.
		ReportReq req = new ReportReq();
		req.setBrxm(getIntent().getStringExtra("name"));
		req.setKh(getIntent().getStringExtra("cardNum"));
		req.setCxsjd(getIntent().getStringExtra("cxsjd"));
		req.setOperType("509");
		GsonServlet<ReportReq, MoblieRisReportRes> gServlet = new GsonServlet<ReportReq, MoblieRisReportRes>(this);
		gServlet.request(req, MoblieRisReportRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<ReportReq, MoblieRisReportRes>() {
			@Override
			public void onResponseEndSuccess(ReportReq commonReq, MoblieRisReportRes commonRes, String errmsg, int responseCode) {
				// On a missing or empty list it returns before touching the count text or the
				// adapter.
				if (commonRes.getReports() == null || commonRes.getReports().isEmpty()) {
					ToastUtil.show(CheckReportActivity.this, "暂无报告");
					return;
				}
				// For example, three reports give "共3份报告".
				tv_checkreport_count.setText("共" + commonRes.getReports().size() + "份报告");
				lv_checkreport.setAdapter(new CheckReportAdapter(CheckReportActivity.this, commonRes.getReports()));
			}

			@Override
			public void onResponseEndErr(ReportReq commonReq, MoblieRisReportRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(CheckReportActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(ReportReq commonReq, MoblieRisReportRes commonRes, boolean isSuccess, String errmsg, int responseCode) {
			}
		});
	}

	public void afinalClick(View v) {
		finish();
	}
}
