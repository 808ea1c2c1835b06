package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 发送短信请求响应
 */
public class SmsRes extends CommonRes{
}
