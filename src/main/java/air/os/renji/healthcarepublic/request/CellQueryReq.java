/*
 * Each setter stores its argument unchanged, with no check, so a blank or null value stays in the
 * request exactly as given.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

/**
 * 候诊查询请求：按医院编码或按姓名、身份证号
 */
public class CellQueryReq extends CommonReq {
	private String yyid;
	private String xm;
	private String sfzh;

	public void setYyid(String yyid) {
		this.yyid = yyid;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
}
