/*
 * Five string fields with getters only; LisReport holds a list of these, and each value is
 * returned as stored, with no parsing.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 检验指标：lis报告的一行结果
 */
public class Indicators {
	private String jczbmc;
	private String jczbjg;
	private String dw;
	private String ckz;
	private String ycts;

	public String getJczbmc() {
		return jczbmc;
	}

	public String getJczbjg() {
		return jczbjg;
	}

	public String getDw() {
		return dw;
	}

	public String getCkz() {
		return ckz;
	}

	public String getYcts() {
		return ycts;
	}
}
