package com.selmeria.achartengine.series;

import org.achartengine.model.CategorySeries;

public class PieDateDatase extends CategorySeries{

	/**
	 * count must not exceed name.length or value.length, or an ArrayIndexOutOfBoundsException is
	 * thrown; extra entries are ignored.
	 */
	public PieDateDatase(String[] name, double[] value,int count) {
		super("圆");
		for (int i = 0; i < count; i++)
		{
			add(name[i], value[i]);
		}
	}
	
	public PieDateDatase(PieSet p) {
		super("圆");
		// The names and values lists of p must each hold at least p.size() entries, and the values
		// must be Double or the cast fails.
		for (int i = 0; i < p.size(); i++)
		{
			add((String) p.getNames().get(i), ((Double) p.getValues().get(i)).doubleValue());
		}
	}

	
	
	
}
