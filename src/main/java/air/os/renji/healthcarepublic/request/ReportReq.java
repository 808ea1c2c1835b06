/*
 * Stores the four query strings of a report lookup. cxsjd holds the period code as text, so the
 * codes 1 to 4 pass as strings and any other value is not rejected here.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 报告查询请求：病人姓名、卡号、查询时间段(1近一周 2近一个月 3近三个月 4近一年)、报告单号
 */
public class ReportReq extends CommonReq {
	private String brxm;
	private String kh;
	private String cxsjd;
	private String bgdh;

	public void setBrxm(String brxm) {
		this.brxm = brxm;
	}
	public void setKh(String kh) {
		this.kh = kh;
	}
	public void setCxsjd(String cxsjd) {
		this.cxsjd = cxsjd;
	}
	public void setBgdh(String bgdh) {
		this.bgdh = bgdh;
	}
}
