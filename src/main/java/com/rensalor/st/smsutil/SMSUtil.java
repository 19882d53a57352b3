/*
 * Helpers for setting up the SMS billing jar: copying assets to storage, reading streams into
 * strings, reading the "v" field from JSON version files and building stored file names.
 * getMD5FileName gives both copied files fixed names derived from a hash of the asset names, so
 * LoadSDK finds the same files on every run.
 */
package com.rensalor.st.smsutil;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public final class SMSUtil {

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
			// Decoded bytes are read as GB2312, unlike FileUtil.decode, which uses the platform
			// charset; any error gives null.
			result = new String(b, "gb2312");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns null for a null or empty stream. Chunks are appended until read returns 0 or -1.
	 */
	public static String streamToString(InputStream is) {
		String str = null;
		if (is == null) {
			return null;
		} else {
			byte[] b = new byte[8192];
			int len = 0;
			try {
				while ((len = is.read(b, 0, b.length)) > 0) {
					// Each chunk is decoded on its own and then concatenated.
					str = str == null ? new String(b, 0, len) : str + new String(b, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return str == null ? null : str.trim();
		}
	}

	public static String getVersion(String msg) throws Exception {
		// Throws when msg isn't a JSON object with a "v" entry; LoadSDK catches this.
		JSONObject jsonObject = new JSONObject(msg);

		return jsonObject.getString("v");
	}

	/**
	 * Overwrites targetFile; a failure is only logged, so a partly written target can remain and
	 * the caller is not told.
	 */
	public static void copyFile(Activity activity, String res, String targetFile) {
		InputStream inStream = null;
		OutputStream fs = null;
		try {
			inStream = activity.getResources().getAssets()
					.open(res);

			File dexfile = new File(targetFile);
			// 创建输出流
			fs = new BufferedOutputStream(new FileOutputStream(
					dexfile));
			byte[] buffer = new byte[8192];
			int byteread = 0; // 读取的字节数
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) inStream.close();
				if (fs != null) fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 判断是否有sd卡
	 */
	public static boolean isHaveSD() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	//生成MD5文件名
	public static String getMD5FileName(String oldFileName) {
		// Only "smslib.jar" gets ".jar", and every other name gets ".bin"; the base is the
		// 12-character hex prefix from FileUtil.getMD5, so smslib.jar becomes twelve hex digits
		// plus ".jar".
		if (oldFileName.equals("smslib.jar")) {
			return FileUtil.getMD5(oldFileName.getBytes()) + ".jar";
		}
		return FileUtil.getMD5(oldFileName.getBytes()) + ".bin";
	}
}
