package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lowercase hex digits, of a text (Tools.MD5) or of a file's bytes.
 */
public class MD5Util {
	public static String getMD5String(String text) {
		return Tools.MD5(text);
	}

	/**
	 * The file is read in 8 KiB chunks, so memory use does not grow with file size. A missing MD5
	 * provider surfaces as IOException.
	 */
	public static String getFileMD5String(File file) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				md.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md.digest()) {
			// Masking and %02x keep leading zeros, so the byte 0x0a gives "0a" and the result is
			// always 32 digits.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
