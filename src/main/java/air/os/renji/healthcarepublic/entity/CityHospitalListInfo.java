/*
 * Describes one hospital with id, name, icon and address strings and a nested list of its
 * PhDeptInfo departments.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.List;

public class CityHospitalListInfo {
    private String hosp_id;
    private String hosp_name;
    private String hosp_icon;
    private String hosp_add;
    /**
     * Held by reference and null until setDeptList runs; an empty list and null are kept as given.
     */
    private List<PhDeptInfo> deptList;

    public String getHosp_id() {
        return hosp_id;
    }

    /**
     * The parameter has no underscore, so it assigns the field without a this qualifier.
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

    public List<PhDeptInfo> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<PhDeptInfo> deptList) {
        this.deptList = deptList;
    }

    public String getHosp_add() {
        return hosp_add;
    }

    public void setHosp_add(String hosp_add) {
        this.hosp_add = hosp_add;
    }
}
