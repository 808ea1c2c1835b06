/*
 * Holds parallel lists of slice names and values; callers fill the lists returned by the getters,
 * and size counts names.
 */
package com.selmeria.achartengine.series;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图数据：名称与对应的数值
 */
public class PieSet {

	private List<String> names = new ArrayList<String>();
	private List<Double> values = new ArrayList<Double>();

	public int size() {
		return names.size();
	}

	public List<String> getNames() {
		return names;
	}

	public List<Double> getValues() {
		return values;
	}
}
