/*
 * Turns a whole file into a lowercase hex string, two characters per byte, reading the entire file
 * into memory first.
 */
package air.os.renji.healthcarepublic.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileUtil {

	/** 文件内容的十六进制串 */
	public static String getImgeHexString(File file) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : Files.readAllBytes(file.toPath())) {
			// Masking with 15 undoes sign extension: the byte 0xAB (-85) yields the digits a and
			// b.
			sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}
}
