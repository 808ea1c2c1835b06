// Stand-in for AChartEngine's GraphicalView (org.achartengine).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws a line chart (series i with renderer i, scaled to the view) or a pie chart (slice i
 * in the colour of renderer i).
 */
public class GraphicalView extends View {

	private XYMultipleSeriesDataset xyData;

	private CategorySeries pieData;

	private DefaultRenderer renderer;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset xyData, CategorySeries pieData, DefaultRenderer renderer) {
		super(context);
		this.xyData = xyData;
		this.pieData = pieData;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Paints whenever the colour is non-zero, whereas AChartEngine paints the background only
		// after setApplyBackgroundColor(true), a setter this stub lacks.
		if (renderer.getBackgroundColor() != 0) {
			canvas.drawColor(renderer.getBackgroundColor());
		}
		paint.setTextSize(renderer.getLabelsTextSize());
		SimpleSeriesRenderer[] rs = renderer.getSeriesRenderers();
		String[] names;
		if (pieData != null) {
			names = new String[pieData.getItemCount()];
			for (int i = 0; i < names.length; i++) {
				names[i] = pieData.getCategory(i);
			}
			drawPie(canvas, rs);
		} else {
			XYSeries[] ss = xyData.getSeries();
			names = new String[ss.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = ss[i].getTitle();
			}
			drawLines(canvas, ss, rs);
		}
		if (renderer.isShowLegend()) {
			float ts = paint.getTextSize(), x = ts, y = getHeight() - ts;
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < names.length; i++) {
				paint.setColor(rs[i].getColor());
				canvas.drawRect(x, y - ts * 0.7f, x + ts * 0.7f, y, paint);
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(names[i], x + ts, y, paint);
				x += ts * 2 + paint.measureText(names[i]);
			}
		}
	}

	private float bottomSpace() {
		return paint.getTextSize() * (renderer.isShowLegend() ? 3 : 1);
	}

	private void drawPie(Canvas canvas, SimpleSeriesRenderer[] rs) {
		double total = 0;
		for (int i = 0; i < pieData.getItemCount(); i++) {
			total += pieData.getValue(i);
		}
		float ts = paint.getTextSize();
		float cx = getWidth() / 2f, cy = (getHeight() - bottomSpace()) / 2f;
		float r = Math.min(cx, cy) - ts * 2;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		float angle = renderer.getStartAngle();
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < pieData.getItemCount(); i++) {
			float sweep = (float) (pieData.getValue(i) / total * 360);
			paint.setColor(rs[i].getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);
			double mid = Math.toRadians(angle + sweep / 2);
			paint.setColor(renderer.getLabelsColor());
			paint.setTextAlign(Math.cos(mid) < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
			canvas.drawText(pieData.getCategory(i), cx + (float) Math.cos(mid) * (r + ts / 2),
					cy + (float) Math.sin(mid) * (r + ts / 2) + ts / 3, paint);
			angle += sweep;
		}
	}

	private void drawLines(Canvas canvas, XYSeries[] ss, SimpleSeriesRenderer[] rs) {
		// The scale always fits the data, unlike AChartEngine, which uses the axis minimum and
		// maximum from its renderer when they are set.
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = minX, maxY = maxX;
		for (XYSeries s : ss) {
			for (int i = 0; i < s.getItemCount(); i++) {
				minX = Math.min(minX, s.getX(i));
				maxX = Math.max(maxX, s.getX(i));
				minY = Math.min(minY, s.getY(i));
				maxY = Math.max(maxY, s.getY(i));
			}
		}
		if (minX > maxX) {
			return;
		}
		double dx = maxX > minX ? maxX - minX : 1, dy = maxY > minY ? maxY - minY : 1;
		float ts = paint.getTextSize();
		float left = ts * 3, top = ts, right = getWidth() - ts, bottom = getHeight() - bottomSpace() - ts * 1.5f;
		float w = right - left, h = bottom - top;
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextAlign(Paint.Align.RIGHT);
		// Only the minimum and maximum get Y labels, whereas AChartEngine spreads several numeric
		// labels, five by default, along the axis.
		canvas.drawText(label(maxY), left - 4, top + ts / 3, paint);
		canvas.drawText(label(minY), left - 4, bottom, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		// Only these text labels go under the X axis, whereas AChartEngine also draws numeric X
		// labels unless the label count is set to zero.
		for (Map.Entry<Double, String> e : ((XYMultipleSeriesRenderer) renderer).getXTextLabels().entrySet()) {
			canvas.drawText(e.getValue(), left + (float) ((e.getKey() - minX) / dx * w), bottom + ts * 1.2f, paint);
		}
		for (int j = 0; j < ss.length; j++) {
			XYSeriesRenderer r = (XYSeriesRenderer) rs[j];
			paint.setColor(r.getColor());
			paint.setStrokeWidth(2);
			paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			float px = 0, py = 0;
			for (int i = 0; i < ss[j].getItemCount(); i++) {
				float x = left + (float) ((ss[j].getX(i) - minX) / dx * w);
				float y = bottom - (float) ((ss[j].getY(i) - minY) / dy * h);
				if (i > 0) {
					canvas.drawLine(px, py, x, y, paint);
				}
				if (r.getPointStyle() == PointStyle.CIRCLE) {
					canvas.drawCircle(x, y, 3, paint);
				}
				px = x;
				py = y;
			}
			paint.setStrokeWidth(0);
		}
		paint.setStyle(Paint.Style.FILL);
	}

	private static String label(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}
}
