/*
 * Checks the chart helpers: the date-axis line renderer's labels, colours and point styles, series
 * built from parallel lists, the pie data and renderer, and ReflectUtil's bean access. Views from
 * DateSeriesFactory are laid out and drawn into a 400 by 400 bitmap in native graphics mode, so
 * single pixels can be asserted.
 */
package com.selmeria.achartengine.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import air.os.renji.healthcarepublic.entity.PhUser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.selmeria.achartengine.services.ReflectUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartHelpersTest {

	private static Bitmap draw(View v) {
		// The view is never attached to a window, so it is measured and laid out here by hand;
		// without this, width and height stay 0 and nothing is drawn.
		v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 400, 400);
		Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void lineChartHasSeriesDayLabelsAndColours() {
		Calendar from = new GregorianCalendar(2024, 0, 1), to = new GregorianCalendar(2024, 0, 4);
		LineDateSeriesRenderer r = new LineDateSeriesRenderer(1, from, to, 2);
		// 1 to 4 January gives three day labels, 1日 to 3日; the end day gets none.
		assertEquals(Arrays.asList("1日", "2日", "3日"), Arrays.asList(r.getXTextLabels().values().toArray()));
		// The constructor moves the caller's from Calendar: it is left at the 4th, and the later
		// draw call receives it in that state.
		assertEquals(4, from.get(Calendar.DATE));
		XYSeriesRenderer second = (XYSeriesRenderer) r.getSeriesRenderers()[1];
		assertEquals(Color.GREEN, second.getColor());
		assertEquals(PointStyle.CIRCLE, second.getPointStyle());
		// With 2 as the first argument, March to May is labelled by month, and x 1.0 reads 4月.
		assertEquals("4月", new LineDateSeriesRenderer(2, new GregorianCalendar(2024, 2, 1), new GregorianCalendar(2024, 4, 1), 1)
				.getXTextLabels().get(1.0));

		XYSeries[] s = new LineDateSeriesDatase(new String[] { "甲", "乙" },
				Arrays.asList(new double[] { 0, 1 }, new double[] { 0, 1, 2 }), Arrays.asList(new double[] { 5, 6 }, new double[] { 7, 8, 9 }), 2).getSeries();
		assertEquals(2, s.length);
		assertEquals("乙", s[1].getTitle());
		assertEquals(3, s[1].getItemCount());
		assertEquals(9, s[1].getY(2), 0);

		Bitmap b = draw(new DateSeriesFactory().createLineDateView(RuntimeEnvironment.getApplication(), new LineSet(), 1, from, to));
		// A pixel near the top-right corner must be black even with an empty LineSet.
		assertEquals(Color.BLACK, b.getPixel(398, 2));
	}

	@Test
	public void pieChartHasSlicesAndColours() {
		PieSet p = new PieSet();
		p.getNames().addAll(Arrays.asList("门诊", "住院"));
		p.getValues().addAll(Arrays.asList(30.0, 70.0));
		PieDateDatase d = new PieDateDatase(p);
		assertEquals(2, d.getItemCount());
		assertEquals("住院", d.getCategory(1));
		assertEquals(70, d.getValue(1), 0);
		PieDateRenderer r = new PieDateRenderer(3);
		assertEquals(3, r.getSeriesRenderers().length);
		assertEquals(Color.MAGENTA, r.getSeriesRenderers()[2].getColor());
		assertFalse(r.isShowLegend());

		// the factory's first slice (12 of 66) starts at 90°, straight down: blue, the next green
		Bitmap b = draw(new DateSeriesFactory().createPieDateView(RuntimeEnvironment.getApplication()));
		assertEquals(Color.BLUE, b.getPixel(157, 260));
		assertEquals(Color.GREEN, b.getPixel(120, 175));
	}

	@Test
	public void reflectUtilGetsAndSetsBeanProperties() {
		PhUser u = new PhUser();
		// The property is named without its accessor prefix, and its value type is passed as well;
		// getter reads the value back by the same name.
		ReflectUtil.setter(u, "name", "张三", String.class);
		assertEquals("张三", u.getName());
		assertEquals("张三", ReflectUtil.getter(u, "name"));
	}
}
