/*
 * Sets up a pie-chart renderer that starts at 90 degrees, hides the legend and allows clicks and
 * scrolling. It adds one coloured slice renderer per slice.
 */
package com.selmeria.achartengine.series;

import android.graphics.Color;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieDateRenderer extends DefaultRenderer{
	    int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW,Color.CYAN, Color.DKGRAY,Color.LTGRAY,Color.TRANSPARENT, Color.GRAY, Color.DKGRAY };// 颜色数组

		public PieDateRenderer(int count)
		{
			setLabelsTextSize(15);    //设置字体
			setStartAngle(90);    //设置开始的位置
			setShowLegend(false);    //是否显示旁边的文本说明 
			setClickEnabled(true);
			setSelectableBuffer(50);
			setInScroll(true);
			// count should equal the number of slices in the dataset. The colours repeat after ten
			// slices because of i % 10.
			for (int i= 0;i < count;i++)
			{
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				r.setColor(colors[i%10]);
				this.addSeriesRenderer(r);
			}
			
		}
}
