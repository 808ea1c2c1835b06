/*
 * Validates Chinese resident ID numbers, derives birthday and sex from them, and checks mobile
 * numbers by pattern. IDCardValidate first turns a 15-digit number into the 17-digit body of the
 * 18-digit form. It then checks the digits, the birthday and the region prefix, and for 18-digit
 * numbers compares the last character with checkCode.
 */
package air.os.renji.healthcarepublic.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码与手机号校验
 */
public class IDCardUtil {

	/**
	 * These are the weights for the 17 body digits, applied by position in checkCode.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CODES = "10X98765432";

	/** 有效时返回 ""，否则返回错误信息 */
	public static String IDCardValidate(String id) throws ParseException {
		// id must be non-null.
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// A 15-digit id gets 19 inserted after its first six digits, giving 15 + 2 = 17
		// characters. Both forms then share one layout, with the birthday at positions 6 to 14.
		String ai = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
		if (!ai.matches("\\d{17}")) {
			return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates, such as a 13th month, instead of rolling them
		// over.
		f.setLenient(false);
		Date birthday;
		try {
			birthday = f.parse(ai.substring(6, 14));
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (birthday.after(new Date()) || Integer.parseInt(ai.substring(6, 10)) < 1900) {
			return "身份证生日不在有效范围";
		}
		// The first two digits must fall in one of the listed prefix ranges.
		if (!ai.substring(0, 2).matches("1[1-5]|2[1-3]|3[1-7]|4[1-6]|5[0-4]|6[1-5]|71|8[12]|91")) {
			return "身份证地区编码错误";
		}
		if (id.length() == 18) {
			// toUpperCase lets a lowercase x match X.
			if (Character.toUpperCase(id.charAt(17)) != checkCode(ai)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}

	/** 18 位号码的校验码，由前 17 位算出 */
	public static char checkCode(String ai) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (ai.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: seventeen 1s give a sum of 100, 100 % 11 = 1, and CODES at index 1 is '0'.
		return CODES.charAt(sum % 11);
	}

	/** 身份证中的生日，yyyy-MM-dd */
	public static String getBirthdayByIdCard(String id) {
		// There is no validation here. A 15-digit id takes its six yymmdd digits with 19
		// prepended, and any other length returns "".
		String d = id.length() == 18 ? id.substring(6, 14) : id.length() == 15 ? "19" + id.substring(6, 12) : null;
		return d == null ? "" : d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
	}

	/** 性别：顺序码奇数为男，偶数为女 */
	public static String getSexByIdCard(String id) {
		// The sequence digit is index 16 in an 18-digit id and the last one, index 14, in a
		// 15-digit id.
		int i = id.length() == 18 ? 16 : id.length() == 15 ? 14 : -1;
		if (i < 0) {
			return "";
		}
		return (id.charAt(i) - '0') % 2 == 1 ? "男" : "女";
	}

	/** 11 位大陆手机号 */
	public static boolean isMobileNO(String mobile) {
		// matches needs the whole string to fit: 11 digits, a first digit of 1 and a second digit
		// from 3 to 9. Spaces or a +86 prefix make it fail.
		return mobile.matches("1[3-9]\\d{9}");
	}
}
