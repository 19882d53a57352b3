/*
 * Converts text to and from Base64 in files, and derives short hex strings from MD5 digests.
 * encodeMsgToFile and decodeFileToMsg pair writeFile and readFile with encode and decode, so a
 * message written by one reads back through the other. The newline that println adds is removed by
 * the trim in readFile. getMD5 supplies the stored file names that SMSUtil builds.
 */
package com.rensalor.st.smsutil;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;

/**
 * 文件内容的Base64编解码及MD5工具
 * 
 * */
public final class FileUtil {
	public static void encodeMsgToFile(File file, String urlMsg) {
		writeFile(file, encode(urlMsg));
	}

	public static String decodeFileToMsg(File file) {
		return decode(readFile(file));
	}

	/**
	 * 读取文件内容
	 * */
	private static String readFile(File fileName) {
		// Read failures are logged, and the text read so far is returned, which may be empty.
		StringBuilder str = new StringBuilder();
		try {
			FileInputStream fis = new FileInputStream(fileName);
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = fis.read(b)) != -1) {
				// Bytes are turned into text with the platform default charset, matching the
				// s.getBytes() used by encode.
				str.append(new String(b, 0, len));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str.toString().trim();
	}

	/**
	 * 保存文件
	 * */
	private static void writeFile(File fileName, String content) {
		FileOutputStream txtfile = null;
		try {
			txtfile = new FileOutputStream(fileName);
			PrintStream p = new PrintStream(txtfile);
			p.println(content);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				txtfile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Base64编码
	 */
	public static String encode(String s) {
		if (s == null) {
			return null;
		}
		BASE64Encoder base64encoder = new BASE64Encoder();
		return base64encoder.encode(s.getBytes());
	}

	/**
	 * Base64解码
	 */
	public static String decode(String s) {
		if (s == null) {
			return null;
		}
		String result = null;
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			byte[] b = decoder.decodeBuffer(s);
			// Any decoding error is swallowed and returns null, and a null input also gives null.
			result = new String(b);
		} catch (Exception e) {
		}
		return result;
	}

	public static String getMD5(final byte[] source) {
		String result = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			// MD5 算法具体算法的实现是由对应的 Provider 根据 JCA 提供的接口实现的
			byte tmp[] = md.digest();
			// Only the first 6 of the 16 digest bytes are used, two lowercase hex characters each,
			// giving 12 characters in all; for example, a first byte 0x3c becomes "3c".
			char str[] = new char[12];
			int k = 0;
			// 移位 输出字符串
			for (int i = 0; i < 12 / 2; i++) {
				byte byte0 = tmp[i];
				// The mask after the unsigned shift keeps only the high nibble of the
				// sign-extended byte, so 0xA7 yields 'a' and then '7'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			result = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if the MD5 digest cannot be created.
		return result;
	}
}
