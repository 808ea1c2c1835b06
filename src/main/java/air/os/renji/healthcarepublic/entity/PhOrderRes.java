/*
 * Order record read through getters only, with no setters or constructor.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.Date;

/**
 * 预约订单
 */
public class PhOrderRes {
	/**
	 * id, orderState and seeFlag are boxed types, so any of them may be null, and unboxing such a
	 * null into long or int throws NullPointerException.
	 */
	private Long id;
	private String expertId;
	private String hospitalId;
	private String clinicNo;
	private String hospName;
	private Integer orderState;
	private Integer seeFlag;
	private String deptName;
	private String extOrderId;
	private String expertName;
	private String patientName;
	/**
	 * shiftDate is a Date while timeSection is plain text; getShiftDate returns the stored Date
	 * itself, not a copy.
	 */
	private Date shiftDate;
	private String timeSection;
	private String scid;

	public Long getId() {
		return id;
	}

	public String getExpertId() {
		return expertId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getClinicNo() {
		return clinicNo;
	}

	public String getHospName() {
		return hospName;
	}

	public Integer getOrderState() {
		return orderState;
	}

	public Integer getSeeFlag() {
		return seeFlag;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getExtOrderId() {
		return extOrderId;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getPatientName() {
		return patientName;
	}

	public Date getShiftDate() {
		return shiftDate;
	}

	public String getTimeSection() {
		return timeSection;
	}

	public String getScid() {
		return scid;
	}
}
