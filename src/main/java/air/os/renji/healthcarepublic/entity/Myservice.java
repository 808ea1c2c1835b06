/*
 * Pairs an int serviceImgId with a serviceName, plus a serviceId string that neither constructor
 * sets.
 */
package air.os.renji.healthcarepublic.entity;

public class Myservice {
	private String serviceId;

	private int serviceImgId;
	private String serviceName;

	/**
	 * Leaves serviceImgId at 0 and both strings null until set.
	 */
	public Myservice() {

	}

	/**
	 * serviceId stays null here until setServiceId runs.
	 */
	public Myservice(int serviceImgId, String serviceName) {
		this.serviceImgId = serviceImgId;
		this.serviceName = serviceName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public int getServiceImgId() {
		return serviceImgId;
	}

	public void setServiceImgId(int serviceImgId) {
		this.serviceImgId = serviceImgId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
