/*
 * Report record of twenty-four string fields, each read through its own getter, with no setters or
 * constructor. Every value is returned exactly as stored, with no parsing, formatting or checks,
 * so any conversion is left to callers.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 检查报告
 */
public class RisReportInfo {
	/**
	 * bgdh, yymc and bgrq share their names with fields of LisReportListInfo, but the two classes
	 * are unrelated types and cannot stand in for each other.
	 */
	private String bgdh;
	private String yymc;
	private String bgrq;
	private String jzlsh;
	private String kh;
	private String brxm;
	private String brxb;
	private String brnl;
	private String sqrgh;
	private String sqrxm;
	private String bgrgh;
	private String bgrxm;
	private String shrgh;
	private String shrxm;
	private String sqks;
	private String bq;
	private String ch;
	private String dyrq;
	private String sqrq;
	private String jcrq;
	private String jcbw;
	private String jcmc;
	private String bglczd;
	private String yxbx;

	public String getBgdh() {
		return bgdh;
	}

	public String getYymc() {
		return yymc;
	}

	public String getBgrq() {
		return bgrq;
	}

	public String getJzlsh() {
		return jzlsh;
	}

	public String getKh() {
		return kh;
	}

	public String getBrxm() {
		return brxm;
	}

	public String getBrxb() {
		return brxb;
	}

	public String getBrnl() {
		return brnl;
	}

	public String getSqrgh() {
		return sqrgh;
	}

	public String getSqrxm() {
		return sqrxm;
	}

	public String getBgrgh() {
		return bgrgh;
	}

	public String getBgrxm() {
		return bgrxm;
	}

	public String getShrgh() {
		return shrgh;
	}

	public String getShrxm() {
		return shrxm;
	}

	public String getSqks() {
		return sqks;
	}

	public String getBq() {
		return bq;
	}

	public String getCh() {
		return ch;
	}

	public String getDyrq() {
		return dyrq;
	}

	public String getSqrq() {
		return sqrq;
	}

	public String getJcrq() {
		return jcrq;
	}

	public String getJcbw() {
		return jcbw;
	}

	public String getJcmc() {
		return jcmc;
	}

	public String getBglczd() {
		return bglczd;
	}

	public String getYxbx() {
		return yxbx;
	}
}
