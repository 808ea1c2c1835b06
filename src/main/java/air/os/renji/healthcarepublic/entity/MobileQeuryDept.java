package air.os.renji.healthcarepublic.entity;

/**
 * 科室查询结果
 */
public class MobileQeuryDept {
}
