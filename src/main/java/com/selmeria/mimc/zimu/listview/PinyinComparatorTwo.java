/*
 * Orders doctors alphabetically by their sort letter, with the '#' group last.
 */
package com.selmeria.mimc.zimu.listview;

import air.os.renji.healthcarepublic.entity.PhDoctorInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序医生，'#' 排在最后
 */
public class PinyinComparatorTwo implements Comparator<PhDoctorInfo> {

	@Override
	public int compare(PhDoctorInfo a, PhDoctorInfo b) {
		String x = a.getSortLetters(), y = b.getSortLetters();
		// Checked first so that two '#' entries compare equal rather than 1.
		if (x.equals(y)) {
			return 0;
		}
		if (x.equals("#")) {
			return 1;
		}
		if (y.equals("#")) {
			return -1;
		}
		return x.compareTo(y);
	}
}
