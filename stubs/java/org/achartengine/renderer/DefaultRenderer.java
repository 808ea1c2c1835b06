// Stand-in for AChartEngine's DefaultRenderer (org.achartengine.renderer).
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart settings and one series renderer per series (per slice for a pie).
 */
public class DefaultRenderer {

	private float labelsTextSize = 10;

	private float startAngle;

	private boolean showLegend = true;

	private boolean clickEnabled;

	private int selectableBuffer;

	private boolean inScroll;

	/** 0: no background is painted. */
	private int backgroundColor;

	private int axesColor = Color.LTGRAY;

	private int labelsColor = Color.LTGRAY;

	private List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer[] getSeriesRenderers() {
		return renderers.toArray(new SimpleSeriesRenderer[0]);
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	/**
	 * Click, selectable-buffer and in-scroll settings are only stored and nothing here reads them,
	 * whereas AChartEngine uses them for touch selection and for layout inside a scroll view.
	 */
	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	public void setSelectableBuffer(int selectableBuffer) {
		this.selectableBuffer = selectableBuffer;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}
}
