package air.os.renji.healthcarepublic.entity;

/**
 * 挂号申请
 */
public class PhFreeApply {
}
