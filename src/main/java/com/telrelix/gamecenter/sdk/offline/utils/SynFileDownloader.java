package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL into dirPath/fileName on the caller's thread. The bytes go to a temporary file
 * that is renamed when complete, so a reader never sees half a file.
 */
public class SynFileDownloader {
	private final String fileName;
	private final String url;
	private final String dirPath;

	public SynFileDownloader(String fileName, String url, String dirPath) {
		this.fileName = fileName;
		this.url = url;
		this.dirPath = dirPath;
	}

	public void download() throws IOException {
		File dir = new File(dirPath);
		// If the directory cannot be made, FileOutputStream fails and the IOException path deletes
		// the temporary file.
		dir.mkdirs();
		// A .tmp file left by an earlier attempt is overwritten.
		File tmp = new File(dir, fileName + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			// Only 2xx is accepted. A redirect that HttpURLConnection does not follow itself also
			// ends here.
			if (conn.getResponseCode() / 100 != 2)
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			long total = 0;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
				}
			} finally {
				out.close();
				in.close();
			}
			// A length of -1 means unknown, and then any size is accepted. getContentLength also
			// reports -1 above Integer.MAX_VALUE.
			if (conn.getContentLength() >= 0 && total != conn.getContentLength())
				throw new IOException("cut off after " + total + " bytes: " + url);
		} catch (IOException e) {
			tmp.delete();
			throw e;
		} finally {
			conn.disconnect();
		}
		// This is reached only after a complete, length-checked download. A failed rename leaves
		// the .tmp file in place.
		if (!tmp.renameTo(new File(dir, fileName)))
			throw new IOException("cannot rename " + tmp);
	}
}
