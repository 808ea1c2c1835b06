package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 发起咨询应答
 */
public class MobileConsultMessageRes extends CommonRes {
}
