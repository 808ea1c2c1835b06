/*
 * Holds one row of string values plus an isClick selection flag; its two constructors fill either
 * ghksmc alone or ghksmc with ddrs, ysmc and dqdjh, and every other field stays null until its
 * setter runs.
 */
package air.os.renji.healthcarepublic.entity;

public class CellQuery {
    /**
     * The fields from kh through pinYinName are never set by a constructor, so they stay null
     * unless set.
     */
    private String kh;
    private String yyid;
    private String hzxm;
    private String hzxb;
    private String hznl;
    private String ghks;
    private String ghrq;
    private String jzxh;
    private String zjmc;
    private String yymc;
    private String pinYinName;

    /**
     * These four are the only fields the constructors fill.
     */
    private String ghksmc;
    private String ysmc;
    private String dqdjh;
    private String ddrs;

    /**
     * Each new instance starts unselected; setClick stores the flag and isClick reads it back.
     */
    private boolean isClick = false;

    public CellQuery(String ghksmc) {
        this.ghksmc = ghksmc;
    }

    /**
     * Argument order is ghksmc, ddrs, ysmc, dqdjh, which differs from the field order above, so
     * new CellQuery(a, b, c, d) stores b in ddrs and c in ysmc.
     */
    public CellQuery(String ghksmc, String ddrs, String ysmc, String dqdjh) {
        this.ghksmc = ghksmc;
        this.ddrs = ddrs;
        this.ysmc = ysmc;
        this.dqdjh = dqdjh;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public String getYsmc() {
        return ysmc;
    }

    public void setYsmc(String ysmc) {
        this.ysmc = ysmc;
    }

    public String getDqdjh() {
        return dqdjh;
    }

    public void setDqdjh(String dqdjh) {
        this.dqdjh = dqdjh;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * The parameter shadows the field, hence the this qualifier.
     */
    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public String getKh() {
        return kh;
    }

    public void setKh(String kh) {
        this.kh = kh;
    }

    public String getYyid() {
        return yyid;
    }

    public void setYyid(String yyid) {
        this.yyid = yyid;
    }

    public String getHzxm() {
        return hzxm;
    }

    public void setHzxm(String hzxm) {
        this.hzxm = hzxm;
    }

    public String getHzxb() {
        return hzxb;
    }

    public void setHzxb(String hzxb) {
        this.hzxb = hzxb;
    }

    public String getHznl() {
        return hznl;
    }

    public void setHznl(String hznl) {
        this.hznl = hznl;
    }

    public String getGhks() {
        return ghks;
    }

    public void setGhks(String ghks) {
        this.ghks = ghks;
    }

    public String getGhksmc() {
        return ghksmc;
    }

    public void setGhksmc(String ghksmc) {
        this.ghksmc = ghksmc;
    }

    public String getGhrq() {
        return ghrq;
    }

    public void setGhrq(String ghrq) {
        this.ghrq = ghrq;
    }

    public String getJzxh() {
        return jzxh;
    }

    public void setJzxh(String jzxh) {
        this.jzxh = jzxh;
    }

    public String getZjmc() {
        return zjmc;
    }

    public void setZjmc(String zjmc) {
        this.zjmc = zjmc;
    }

    public String getDdrs() {
        return ddrs;
    }

    public void setDdrs(String ddrs) {
        this.ddrs = ddrs;
    }

    public String getYymc() {
        return yymc;
    }

    public void setYymc(String yymc) {
        this.yymc = yymc;
    }
}
