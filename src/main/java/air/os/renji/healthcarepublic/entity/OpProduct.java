package air.os.renji.healthcarepublic.entity;

/**
 * 产品
 */
public class OpProduct {
}
