/*
 * Carries one check report: patient, visit, doctor, date and specimen details as strings, plus
 * cItems, the list of CheckReportItem result lines. All fields start null, as only the implicit
 * constructor exists, and each setter assigns its argument as given.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.List;

public class CheckReportListItem {
    private String checkOrder;//检验单号
    private String patientName;//姓名
    /**
     * Age is kept as text, apart from its unit in ageUnit, so the number and its unit are read
     * from two fields.
     */
    private String age;//年龄
    private String sex;//性别
    private String jzDepart;//就诊科室
    private String jzDoctor;//就诊医生
    /**
     * Times and dates in this class are strings, returned as stored, with no parsing or ordering.
     */
    private String inTime;//入院时间
    private String outTime;//出院时间
    private String sendDate;//申请日期
    private String sendDoctor;//申请医生
    private String reportDate;//报告日期
    /**
     * The list is held and returned by reference, so changes made through getcItems() show in this
     * report; a null list stays null.
     */
    private List<CheckReportItem> cItems;
    /**
     * Specimen type and state stay as strings; no fixed set of values is enforced.
     */
    private String biaobenType;//标本类别
    private String biaobenState;//标本状态
    private String jzType;
    private String jyjgName;
    private String ageUnit;
    /**
     * Reviewing and testing doctors are separate fields from sendDoctor and jzDoctor, so four
     * different doctor names can sit on one report.
     */
    private String shDoctor;//审核医生
    private String jyDoctor;//检验医生
    /**
     * documentUniqueId and repositoryUniqueId are set independently; nothing here checks that both
     * are present.
     */
    private String documentUniqueId;
    private String repositoryUniqueId;

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    public String getRepositoryUniqueId() {
        return repositoryUniqueId;
    }

    public void setRepositoryUniqueId(String repositoryUniqueId) {
        this.repositoryUniqueId = repositoryUniqueId;
    }

    public String getJzType() {
        return jzType;
    }

    public void setJzType(String jzType) {
        this.jzType = jzType;
    }

    public String getJyjgName() {
        return jyjgName;
    }

    public void setJyjgName(String jyjgName) {
        this.jyjgName = jyjgName;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getShDoctor() {
        return shDoctor;
    }

    public void setShDoctor(String shDoctor) {
        this.shDoctor = shDoctor;
    }

    public String getJyDoctor() {
        return jyDoctor;
    }

    public void setJyDoctor(String jyDoctor) {
        this.jyDoctor = jyDoctor;
    }

    public String getCheckOrder() {
        return checkOrder;
    }

    public void setCheckOrder(String checkOrder) {
        this.checkOrder = checkOrder;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public String getJzDepart() {
        return jzDepart;
    }

    public void setJzDepart(String jzDepart) {
        this.jzDepart = jzDepart;
    }

    public String getJzDoctor() {
        return jzDoctor;
    }

    public void setJzDoctor(String jzDoctor) {
        this.jzDoctor = jzDoctor;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendDoctor() {
        return sendDoctor;
    }

    public void setSendDoctor(String sendDoctor) {
        this.sendDoctor = sendDoctor;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    /**
     * The accessor names getcItems and setcItems keep the lowercase c of the field name.
     */
    public List<CheckReportItem> getcItems() {
        return cItems;
    }

    /**
     * Replaces the whole list; passing null removes all result lines from this report.
     */
    public void setcItems(List<CheckReportItem> cItems) {
        this.cItems = cItems;
    }

    public String getBiaobenType() {
        return biaobenType;
    }

    public void setBiaobenType(String biaobenType) {
        this.biaobenType = biaobenType;
    }

    public String getBiaobenState() {
        return biaobenState;
    }

    public void setBiaobenState(String biaobenState) {
        this.biaobenState = biaobenState;
    }
}
