/*
 * Pairs a widgetCommon string with a widgetValue string; both are null until set and are never
 * checked.
 */
package air.os.renji.healthcarepublic.entity;

public class WidgetRegValue {

	private String widgetCommon;
	private String widgetValue;

	public String getWidgetValue() {
		return widgetValue;
	}

	public void setWidgetValue(String widgetValue) {
		this.widgetValue = widgetValue;
	}

	public String getWidgetCommon() {
		return widgetCommon;
	}

	public void setWidgetCommon(String widgetCommon) {
		this.widgetCommon = widgetCommon;
	}

}
