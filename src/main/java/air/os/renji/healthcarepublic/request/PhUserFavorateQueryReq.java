package air.os.renji.healthcarepublic.request;

/**
 * 收藏列表查询请求，只用到 userId
 */
public class PhUserFavorateQueryReq extends PhUserFavorateReq {
}
