// Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer).
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * How one series or pie slice is drawn.
 */
public class SimpleSeriesRenderer {

	private int color = Color.BLUE;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
