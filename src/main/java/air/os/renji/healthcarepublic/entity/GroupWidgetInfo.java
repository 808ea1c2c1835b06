/*
 * Describes one form widget by name, id, required flag, pattern and a list of WidgetRegValue
 * entries, all set through plain setters.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.List;

public class GroupWidgetInfo {
   private String widgetName;//控件标题名称
   private String widgetId;//控件ID
   /**
    * The required flag is a String, not a boolean, so callers decide which text means required.
    */
   private String widgetIsRequire;//控件校验是否必须
   /**
    * The pattern is kept as raw text; nothing in this class compiles or applies it.
    */
   private String widgetReg;//控件的正则
   private List<WidgetRegValue> values;//文本框的值

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetIsRequire() {
        return widgetIsRequire;
    }

    public void setWidgetIsRequire(String widgetIsRequire) {
        this.widgetIsRequire = widgetIsRequire;
    }

    public String getWidgetReg() {
        return widgetReg;
    }

    public void setWidgetReg(String widgetReg) {
        this.widgetReg = widgetReg;
    }

    public List<WidgetRegValue> getValues() {
        return values;
    }

    public void setValues(List<WidgetRegValue> values) {
        this.values = values;
    }
}
