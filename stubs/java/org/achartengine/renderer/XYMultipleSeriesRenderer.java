// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer).
package org.achartengine.renderer;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings of a line chart; text labels are placed on the X axis at their x values.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private float xLabelsAngle;

	private int xLabels = 5;

	private boolean showGridX;

	private boolean showGridY;

	private boolean externalZoomEnabled;

	private boolean zoomEnabled;

	private Map<Double, String> xTextLabels = new TreeMap<Double, String>();

	/**
	 * The label angle, label count, grid flags and zoom flags are stored but never read, so unlike
	 * in AChartEngine none of them change the drawing.
	 */
	public void setXLabelsAngle(float xLabelsAngle) {
		this.xLabelsAngle = xLabelsAngle;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setShowGridX(boolean showGridX) {
		this.showGridX = showGridX;
	}

	public void setShowGridY(boolean showGridY) {
		this.showGridY = showGridY;
	}

	public void setExternalZoomEnabled(boolean externalZoomEnabled) {
		this.externalZoomEnabled = externalZoomEnabled;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void addTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}
}
