/*
 * Sets up a line-chart renderer with one filled-circle series renderer per series. The x-axis uses
 * text labels only, on a black background with white axes, with the grid, the legend and zoom
 * turned on. One constructor turns a date range into day, month or year labels. The other uses a
 * given array of names as labels at x = 0, 1, 2 and so on.
 */
package com.selmeria.achartengine.series;

import android.graphics.Color;

import java.util.Calendar;

import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineDateSeriesRenderer extends XYMultipleSeriesRenderer{
	/**
	 * Series colours cycle through these ten entries by i % 10, so series 10 takes the same colour
	 * as series 0.
	 */
	int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW,Color.CYAN, Color.DKGRAY,Color.LTGRAY,Color.TRANSPARENT, Color.GRAY, Color.DKGRAY };// 颜色数组
	
	/**
	 * The form Calendar passed in is advanced in place while the labels are built, so it ends at
	 * or after to.
	 */
	public LineDateSeriesRenderer(int DateType, Calendar form, Calendar to, int count)
	{
	
		for (int i= 0;i < count;i++)
		{
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i%10]);
			r.setPointStyle(PointStyle.CIRCLE);
			r.setFillPoints(true);
			this.addSeriesRenderer(r);
		}
		addTextLabelByDateType(DateType,form,to);
		setXLabelsAngle(-25);    //横坐标字体的倾斜角度
		// Zero numeric x labels leaves only the text labels added through addTextLabel on the
		// axis.
		setXLabels(0);    //设置横坐标数量
		setShowGridX(true);
		setShowGridY(true);
		setShowLegend(true);
		setBackgroundColor(Color.BLACK);    //设置背景色
		setExternalZoomEnabled(true);
		setZoomEnabled(true);
		setAxesColor(Color.WHITE);
		setLabelsColor(Color.WHITE);
	}
	
	/**
	 * Label i is placed at x = i, so name[0] labels the first data point.
	 */
	public LineDateSeriesRenderer(String[] name,int count)
	{
		for (int i= 0;i < count;i++)
		{
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i%10]);
			r.setPointStyle(PointStyle.CIRCLE);
			r.setFillPoints(true);
			this.addSeriesRenderer(r);
		}
		for (int i = 0; i < name.length; i++)
		{
			addTextLabel(i, name[i]);
		}
		setXLabelsAngle(-25);    //横坐标字体的倾斜角度
		setXLabels(0);    //设置横坐标数量
		setShowLegend(true);
		setBackgroundColor(Color.BLACK);    //设置背景色
		setExternalZoomEnabled(true);
		setZoomEnabled(true);
		setAxesColor(Color.WHITE);
		setLabelsColor(Color.WHITE);
	}
	
	
	/**
	 * The labels go at x = 0, 1, 2 and so on, while form is strictly before to, so to itself is
	 * never labelled. For example, with DateType 1, form on the 1st and to on the 4th, the labels
	 * are 1日, 2日 and 3日 at x = 0, 1 and 2. If form is not before to, no labels are added.
	 */
	private void addTextLabelByDateType(int DateType, Calendar form, Calendar to)
	{
		int i  = 0;
		switch(DateType)
		{
		case 1 :    //日
			while(form.getTime().getTime()<to.getTime().getTime())
			{
				 addTextLabel(i,String.valueOf(form.get(Calendar.DATE))+"日");
				 form.add(Calendar.DATE, 1);
				 i++;
			}			
			break;
		case 2:   //月
			while(form.getTime().getTime()<to.getTime().getTime())
			{
				 // Calendar.MONTH counts from zero, so 1 is added to show January as 1月.
				 addTextLabel(i,String.valueOf(form.get(Calendar.MONTH)+1)+"月");
				 form.add(Calendar.MONTH, 1);
				 i++;
			}			
			break;
		// Every DateType other than 1 and 2 falls through to yearly labels.
		default:   //年
			while(form.getTime().getTime()<to.getTime().getTime())
			{
				 addTextLabel(i,String.valueOf(form.get(Calendar.YEAR))+"年");
				 form.add(Calendar.YEAR, 1);
				 i++;
			}			
			break;
		}
		
		
	}

}
