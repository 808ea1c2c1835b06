/*
 * Builds a multi-series line chart dataset, with one titled series per index.
 */
package com.selmeria.achartengine.series;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

/**
 * 折线图数据：每个标题一条曲线，点取自对应的 x、y 数组
 */
public class LineDateSeriesDatase extends XYMultipleSeriesDataset {

	/**
	 * Only the first count titles and arrays are read; each y array needs at least its x array's
	 * length.
	 */
	public LineDateSeriesDatase(String[] titles, List<double[]> x, List<double[]> y, int count) {
		for (int i = 0; i < count; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xs = x.get(i), ys = y.get(i);
			for (int j = 0; j < xs.length; j++) {
				series.add(xs[j], ys[j]);
			}
			addSeries(series);
		}
	}
}
