/*
 * Adds only a fixed serialVersionUID of 1 on top of CommonRes.
 */
package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 应答基类
 */
public class BaseRes extends CommonRes {
	private static final long serialVersionUID = 1L;
}
