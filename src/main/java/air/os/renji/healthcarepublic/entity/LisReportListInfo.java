/*
 * List row of five read-only string fields; the names bgdh, yymc and bgrq recur in RisReportInfo.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 检验报告列表项
 */
public class LisReportListInfo {
	private String bgdh;
	private String yymc;
	private String bbmc;
	private String bgdlb;
	private String bgrq;

	public String getBgdh() {
		return bgdh;
	}

	public String getYymc() {
		return yymc;
	}

	public String getBbmc() {
		return bbmc;
	}

	public String getBgdlb() {
		return bgdlb;
	}

	public String getBgrq() {
		return bgrq;
	}
}
