/*
 * Flat record pairing one hospital's id, name, icon and address with a single department's id and
 * name, where CityHospitalListInfo instead nests a list of departments.
 */
package air.os.renji.healthcarepublic.entity;

public class HospitalListInfo {
    private String hosp_id;
    private String hosp_name;
    private String hosp_icon;
    /**
     * dept_id and dept_Name are set separately, so a row may carry one without the other.
     */
    private String dept_id;
    private String hosp_add;
    private String dept_Name;

    public String getHosp_id() {
        return hosp_id;
    }

    /**
     * The parameter lacks the underscore, so the plain assignment reaches the field directly.
     */
    public void setHosp_id(String hospId) {
        hosp_id = hospId;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hospName) {
        hosp_name = hospName;
    }

    public String getHosp_icon() {
        return hosp_icon;
    }

    public void setHosp_icon(String hospIcon) {
        hosp_icon = hospIcon;
    }

    public String getHosp_add() {
        return hosp_add;
    }

    public void setHosp_add(String hosp_add) {
        this.hosp_add = hosp_add;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_Name() {
        return dept_Name;
    }

    public void setDept_Name(String dept_Name) {
        this.dept_Name = dept_Name;
    }
}
