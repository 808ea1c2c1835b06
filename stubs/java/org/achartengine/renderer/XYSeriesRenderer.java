// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * How one line series is drawn; without a point style no markers are drawn.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

	/**
	 * Null by default, so no markers are drawn; AChartEngine defaults to POINT.
	 */
	private PointStyle pointStyle;

	private boolean fillPoints;

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}
}
