package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 登录日志应答
 */
public class PhUserLoginLogRes extends CommonRes {
}
