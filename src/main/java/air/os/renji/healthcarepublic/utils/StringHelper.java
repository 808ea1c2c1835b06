/*
 * Turns Chinese text into toneless pinyin, or into one uppercase initial per character, through
 * CharacterParser.
 */
package air.os.renji.healthcarepublic.utils;

import com.selmeria.mimc.zimu.listview.CharacterParser;

/**
 * 汉字转拼音
 */
public class StringHelper {

	/** 全拼，小写 */
	public static String getPingYin(String text) {
		return CharacterParser.getInstance().getSelling(text);
	}

	/** 每个字的拼音首字母，大写；非汉字原样保留 */
	public static String getPinYinHeadChar(String text) {
		StringBuilder sb = new StringBuilder();
		// Each character is converted alone, so a non-Chinese character yields itself; null text
		// throws.
		for (char c : text.toCharArray()) {
			sb.append(getPingYin(String.valueOf(c)).charAt(0));
		}
		return sb.toString().toUpperCase();
	}
}
