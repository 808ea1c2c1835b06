// Stand-in for AChartEngine's PointStyle (org.achartengine.chart).
package org.achartengine.chart;

/**
 * Marker drawn at each point of a line series.
 */
public enum PointStyle {
	/**
	 * Only CIRCLE here; AChartEngine has more styles.
	 */
	CIRCLE
}
