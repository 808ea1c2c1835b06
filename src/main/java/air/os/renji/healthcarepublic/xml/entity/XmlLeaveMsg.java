/*
 * Holds a page of LeaveMsg message records and the total message count, both filled from XML
 * through the setters.
 */
package air.os.renji.healthcarepublic.xml.entity;

import air.os.renji.healthcarepublic.entity.LeaveMsg;

import java.util.List;

/**
 * 留言
 * 
 */
public class XmlLeaveMsg {
	//留言信息
	private List<LeaveMsg> advice;
	//留言数总数
	private String total;
	public List<LeaveMsg> getAdvice() {
		return advice;
	}
	public void setAdvice(List<LeaveMsg> advice) {
		this.advice = advice;
	}
	public String getTotal() {
		return total;
	}
	/**
	 * The total is kept as the text it was read as, so callers must parse it before doing any
	 * arithmetic.
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	
	
}
