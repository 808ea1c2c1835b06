// Stand-in for AChartEngine's CategorySeries (org.achartengine.model).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Named values, one per pie slice.
 */
public class CategorySeries {

	/**
	 * Stored but never readable here, while AChartEngine offers getTitle().
	 */
	private String title;

	private List<String> categories = new ArrayList<String>();

	private List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
