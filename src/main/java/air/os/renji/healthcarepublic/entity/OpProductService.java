package air.os.renji.healthcarepublic.entity;

/**
 * 产品服务
 */
public class OpProductService {
}
