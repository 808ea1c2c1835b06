// Stand-in for AChartEngine's XYMultipleSeriesDataset (org.achartengine.model).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a line chart.
 */
public class XYMultipleSeriesDataset {

	private List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public XYSeries[] getSeries() {
		return series.toArray(new XYSeries[0]);
	}
}
