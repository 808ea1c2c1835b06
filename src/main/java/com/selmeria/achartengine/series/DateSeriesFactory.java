/*
 * Builds achartengine chart views from fixed sample data. The line chart pairs a
 * LineDateSeriesDatase with a LineDateSeriesRenderer, which takes its x-axis date labels from the
 * DateType, form and to arguments. The pie chart pairs a PieDateDatase with a PieDateRenderer. In
 * each chart the dataset and the renderer are built for the same series count.
 */
package com.selmeria.achartengine.series;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class DateSeriesFactory {

	
	public GraphicalView createLineDateView(Context context, LineSet dataSet, int DateType, Calendar form, Calendar to)
	{
		String[] titles = new String[] { "第一项", "第二项"} ;
		List<double[]> x = new ArrayList<double[]>();
		List<double[]> values = new ArrayList<double[]>();
		x.add(new double[] { 0, 1, 2,3,4,5 });
		values.add(new double[] { 300, 140,500, 210,210, 250});
		x.add(new double[] {0, 1, 2,3,4,5  });
		values.add(new double[] { 11, 2, 3, 23,21, 6});
		// The trailing 2 is the series count, and it must match the two titles and the two x/value
		// arrays.
		XYMultipleSeriesDataset dateSet = new LineDateSeriesDatase(titles,x,values,2);	
		// The renderer walks form forward to build its labels, so the caller's form Calendar is
		// changed by this call.
		XYMultipleSeriesRenderer renderer = new LineDateSeriesRenderer(DateType, form,to,2);
		
		return ChartFactory.getLineChartView(context, dateSet, renderer);
	}
	
	
	public GraphicalView createPieDateView(Context context)
	{
		String[] labels = new String[]  { "1日","4日","23日","12日","8日"};
		DefaultRenderer mRenderer = new PieDateRenderer(5);
		int count = 5;   
		// count must not exceed the label count, because PieDateDatase reads name[i] and value[i]
		// for every i below count.
		CategorySeries mSeries = new PieDateDatase(labels, new double[]{12,14,11,10,19,20},count); 
		return ChartFactory.getPieChartView(context, mSeries, mRenderer);
	}
	
	
}
