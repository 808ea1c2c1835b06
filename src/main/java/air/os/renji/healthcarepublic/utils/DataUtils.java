/*
 * Formats dates with SimpleDateFormat patterns, formats byte sizes as B to GB text, and names the
 * external download folder. Every date method funnels into getStringByFormat, which builds a new
 * formatter on each call so that no formatter instance is shared between calls or threads.
 */
package air.os.renji.healthcarepublic.utils;

import android.os.Environment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具与更新包下载目录
 */
public class DataUtils {

	/** 更新包下载目录 */
	public static String download = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";

	/** 今天加 days 天，按 format 格式化 */
	public static String getNewDate(String format, int days) {
		Calendar c = Calendar.getInstance();
		// days may be negative. Calendar rolls over month and year ends, so adding 1 on a month's
		// last day gives the next month's first.
		c.add(Calendar.DATE, days);
		return getStringByFormat(c.getTime(), format);
	}

	public static String getCurrentDate(String format) {
		return getStringByFormat(new Date(), format);
	}

	/** 今天，yyyy-MM-dd */
	public static String getCurrentDate1() {
		return getCurrentDate("yyyy-MM-dd");
	}

	public static String getStringByFormat(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/** 把 from 格式的日期串转为 to 格式，无法解析时原样返回 */
	public static String getDateStr(String date, String from, String to) {
		try {
			// Only a ParseException turns into the original string; a null date or a bad pattern
			// still throws. Parsing uses the default lenient mode.
			return getStringByFormat(new SimpleDateFormat(from).parse(date), to);
		} catch (ParseException e) {
			return date;
		}
	}

	/** 字节数转为 B/KB/MB/GB */
	public static String formatByte(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double s = size;
		int i = 0;
		// Divides until the value is below 1024 or the unit reaches GB. So 1536 becomes 1.5KB,
		// 1048576 becomes 1MB, and terabyte sizes stay in GB, e.g. 2048GB. Negative sizes stay in
		// B.
		while (s >= 1024 && i < units.length - 1) {
			s /= 1024;
			i++;
		}
		// The pattern 0.## keeps at most two decimals and drops trailing zeros.
		return new DecimalFormat("0.##").format(s) + units[i];
	}
}
