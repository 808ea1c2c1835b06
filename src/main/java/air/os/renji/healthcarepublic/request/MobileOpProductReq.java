/*
 * Request type that adds no fields of its own beyond CommonReq.
 */
package air.os.renji.healthcarepublic.request;

import com.melnevik.base.gson.CommonReq;

public class MobileOpProductReq extends CommonReq{

}
