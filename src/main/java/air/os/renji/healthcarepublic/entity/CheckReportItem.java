/*
 * Holds one result line of a check report as plain strings, date, value, unit and reference
 * included; CheckReportListItem keeps a list of these in cItems.
 */
package air.os.renji.healthcarepublic.entity;

public class CheckReportItem {
    private String checkType;//检验类型
    private String checkDate;//检验日期
    private String checkItem;//检验项目
    /**
     * Stored as text, so a result, its unit and its reference are not parsed or compared here.
     */
    private String checkValue;//检验结果
    private String itemUnit;//项目单位
    private String checkRefr;//参考值
    /**
     * checkResultCode and checkWayName have only plain accessors and start null like every field,
     * as the class has only the implicit constructor.
     */
    private String checkResultCode;
    private String checkWayName;

    public String getCheckWayName() {
		return checkWayName;
	}

	public void setCheckWayName(String checkWayName) {
		this.checkWayName = checkWayName;
	}

	public String getCheckResultCode() {
        return checkResultCode;
    }

    public void setCheckResultCode(String checkResultCode) {
        this.checkResultCode = checkResultCode;
    }

    /**
     * Returned exactly as stored, with no date parsing or format check.
     */
    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getCheckRefr() {
        return checkRefr;
    }

    public void setCheckRefr(String checkRefr) {
        this.checkRefr = checkRefr;
    }
}
