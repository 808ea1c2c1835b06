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
		// The values list of p must hold at least p.size() entries.
		for (int i = 0; i < p.size(); i++)
		{
			add(p.getNames().get(i), p.getValues().get(i));
		}
	}

	
	
	
}
