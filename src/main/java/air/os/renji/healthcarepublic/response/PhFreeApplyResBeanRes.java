package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 医生停诊信息
 */
public class PhFreeApplyResBeanRes extends CommonRes {
}
