package air.os.renji.healthcarepublic.entity;

/**
 * 医生评价
 */
public class PhDoctorComment {
}
