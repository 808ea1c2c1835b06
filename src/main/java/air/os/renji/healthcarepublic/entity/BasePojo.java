/*
 * Serializable base holding an optional Long, theCount, which alone decides equals and hashCode;
 * both methods are synchronized and use instance fields to guard against re-entry.
 */
package air.os.renji.healthcarepublic.entity;

import java.io.Serializable;

public class BasePojo implements Serializable{
	private Long theCount;
	
	public BasePojo(){
		
	}
	public BasePojo(Long theCount) {
		this.theCount = theCount;
	}
	/**
	 * 取值：__GET
	 * @return java.lang.Long theCount
	 */
	public Long getTheCount(){
		return theCount;
	}
	/**
	 * 赋值：__SET
	 * @param theCount java.lang.Long theCount
	 */
	public void setTheCount(Long theCount){
		this.theCount=theCount;
	}
	
	public synchronized boolean equals(Object obj) {
        boolean result = false;
        
		if (!(obj instanceof BasePojo)) return result;
        BasePojo other = (BasePojo) obj;

        if ((obj == null) || !(obj instanceof BasePojo)) {
            result = false;
        } else {
            if (this == obj) {
                result = true;
            } else {
                // During a comparison __equalsCalc holds the other object, so a nested equals on
                // this instance returns true only for that same object; the field resets to null
                // afterwards.
                if (__equalsCalc != null) {
                    result = (__equalsCalc == obj);
                } else {
                    this.__equalsCalc = obj;
                    // Counts match when both are null or both are equal as Longs.
                    result = ((this.theCount==null && other.getTheCount()==null) ||
                        (this.theCount!=null && this
                            .theCount.equals(other.getTheCount())));
                    this.__equalsCalc = null;
                }
            }
        }

        return result;
    }
	
	private Object __equalsCalc = null;
    private boolean __hashCodeCalc = false;
    
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }

        __hashCodeCalc = true;

        // theCount 5 gives 1 + 5 = 6, a null count gives 1, and a nested call made while this one
        // runs returns 0.
        int _hashCode = 1;

        if (getTheCount() != null) {
            _hashCode += getTheCount().hashCode();
        }

        __hashCodeCalc = false;

        return _hashCode;
    }
}
