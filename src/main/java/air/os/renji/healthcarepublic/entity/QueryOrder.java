/*
 * A mutable holder for one order record. Every value is kept as a String: patient and proxy
 * identity, fees, state flags and times, and the hospital, department and expert the order is for.
 * The class has no constructor and no logic, so every field stays null until its setter is called.
 * Each getter returns exactly what was last set.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * The field declarations are spread through the class. Java lets methods refer to fields declared
 * further down, so the order of declarations has no effect at run time.
 */
public class QueryOrder {
	/**
	 * These patient fields include age, birthday and sex. They are stored independently, so
	 * nothing here keeps age consistent with birthday.
	 */
	private String patientName;
	private String certificateType;
	private String certificateNo;
	private String age;
	private String sex;
	private String birthday;
	/**
	 * timeRange and timeSection are free strings. No format or allowed values are enforced here.
	 */
	private String timeRange;
	private String timeSection;
	private String phone;
	private String medicalCardType;
	private String medicalCard;
	private String clinicNo;
	private String address;
	private String returnFlag;
	/**
	 * The proxy fields sit alongside the patient's own name, certificate and phone. Nothing in the
	 * class requires them to be filled or left empty as a group.
	 */
	private String proxyName;
	private String proxyCertificateType;
	private String proxyCertificateNo;
	private String proxyPhone;
	/**
	 * Fees are Strings, not numbers. Adding regFee and serviceFee needs parsing first, because
	 * concatenating them would join the text instead of summing it.
	 */
	private String regFee;
	private String serviceFee;
	/**
	 * orderState, seeFlag and payState are opaque codes here. Any meaning they carry comes from
	 * whoever sets them, and cancelReason is not cleared when the state changes.
	 */
	private String orderState;
	private String cancelReason;
	private String seeFlag;
	private String createTime;
	private String stateTime;
	private String orderId;
	/**
	 * The cust-prefixed ids are separate values from hdeptId/platHdeptId and
	 * expertId/platExpertId. The class never copies one form into another, so each must be set on
	 * its own.
	 */
	private String custHdeptId;
	private String custExpertId;
	private String payState;
	
	private String hospitalName;
	private String hospitalId;
	
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHdeptName() {
		return hdeptName;
	}
	public void setHdeptName(String hdeptName) {
		this.hdeptName = hdeptName;
	}
	/**
	 * This field is declared after its getter and setter, which is legal because fields have
	 * class-wide scope.
	 */
	private String hdeptName;
	
	private String hdeptId;
	
	public String getHdeptId() {
		return hdeptId;
	}
	public void setHdeptId(String hdeptId) {
		this.hdeptId = hdeptId;
	}
	/**
	 * platHdeptId is declared further down, in the expert field block.
	 */
	public String getPlatHdeptId() {
		return platHdeptId;
	}
	public void setPlatHdeptId(String platHdeptId) {
		this.platHdeptId = platHdeptId;
	}
	public String getCustHdeptId() {
		return custHdeptId;
	}
	public void setCustHdeptId(String custHdeptId) {
		this.custHdeptId = custHdeptId;
	}

	/**
	 * The expert and clinic fields let an order be filled from a schedule entry that uses the same
	 * names, such as Shiftcase's expertId, clinicName and shiftDate. Copying between them is a
	 * plain string assignment.
	 */
	private String expertName;
	private String expertId;
	private String platExpertId;
	private String platHdeptId;
	private String expertCode;
	private String clinicName;
	/**
	 * shiftDate is an unparsed String. Sorting or comparing orders by it works only as well as its
	 * text format allows.
	 */
	private String shiftDate;
	
	public String getExpertName() {
		return expertName;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getPlatExpertId() {
		return platExpertId;
	}
	public void setPlatExpertId(String platExpertId) {
		this.platExpertId = platExpertId;
	}
	public String getCustExpertId() {
		return custExpertId;
	}
	public void setCustExpertId(String custExpertId) {
		this.custExpertId = custExpertId;
	}
	
	public String getExpertCode() {
		return expertCode;
	}
	public void setExpertCode(String expertCode) {
		this.expertCode = expertCode;
	}
	public String getClinicName() {
		return clinicName;
	}
	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}
	public String getShiftDate() {
		return shiftDate;
	}
	public void setShiftDate(String shiftDate) {
		this.shiftDate = shiftDate;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getCertificateType() {
		return certificateType;
	}
	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getTimeRange() {
		return timeRange;
	}
	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}
	public String getTimeSection() {
		return timeSection;
	}
	public void setTimeSection(String timeSection) {
		this.timeSection = timeSection;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMedicalCardType() {
		return medicalCardType;
	}
	public void setMedicalCardType(String medicalCardType) {
		this.medicalCardType = medicalCardType;
	}
	public String getMedicalCard() {
		return medicalCard;
	}
	public void setMedicalCard(String medicalCard) {
		this.medicalCard = medicalCard;
	}
	public String getClinicNo() {
		return clinicNo;
	}
	public void setClinicNo(String clinicNo) {
		this.clinicNo = clinicNo;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getProxyName() {
		return proxyName;
	}
	public void setProxyName(String proxyName) {
		this.proxyName = proxyName;
	}
	public String getProxyCertificateType() {
		return proxyCertificateType;
	}
	public void setProxyCertificateType(String proxyCertificateType) {
		this.proxyCertificateType = proxyCertificateType;
	}
	public String getProxyCertificateNo() {
		return proxyCertificateNo;
	}
	public void setProxyCertificateNo(String proxyCertificateNo) {
		this.proxyCertificateNo = proxyCertificateNo;
	}
	public String getProxyPhone() {
		return proxyPhone;
	}
	public void setProxyPhone(String proxyPhone) {
		this.proxyPhone = proxyPhone;
	}
	public String getRegFee() {
		return regFee;
	}
	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}
	public String getServiceFee() {
		return serviceFee;
	}
	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public String getSeeFlag() {
		return seeFlag;
	}
	public void setSeeFlag(String seeFlag) {
		this.seeFlag = seeFlag;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getStateTime() {
		return stateTime;
	}
	public void setStateTime(String stateTime) {
		this.stateTime = stateTime;
	}
	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
