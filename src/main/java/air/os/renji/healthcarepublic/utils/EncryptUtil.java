/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package air.os.renji.healthcarepublic.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密
 */
public class EncryptUtil {

	/** md5，32 位小写十六进制 */
	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// BigInteger(1, d) reads the digest as positive, and %032x pads with zeros, so a
			// digest that starts with a zero byte still yields 32 characters.
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this only wraps a checked exception.
			throw new IllegalStateException(e);
		}
	}
}
