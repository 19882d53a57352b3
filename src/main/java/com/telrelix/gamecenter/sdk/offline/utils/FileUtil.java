/*
 * Static helpers for local file work on Android: unpacking zip archives from a path or from the
 * app's assets, copying files, reading and writing JSON text files, decoding bitmaps and
 * formatting byte counts. Both unzip routines resolve each entry against the destination with
 * isInsideDir and skip entries that would land outside it. The copy and JSON-write helpers feed
 * writeStream, which copies to end of stream and then closes both streams itself. Most methods
 * catch their exceptions and pass them to Log.printStackTrace, so callers learn of failure only
 * from a null result or from the file system. The one shared state is the cached densityDpi,
 * filled on the first drawable load.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtil {
	
	/**
	 * A value of -1 means the density has not been read yet. getCurrentDensity sets it once from
	 * the application context and then reuses it for every later call, whatever Context is passed.
	 */
	private static int densityDpi = -1;
	
	/**
	 * 解压zip文件到指定目录
	 * */
	public static void Unzip(String zipFileName, String outputDirectory) {  
        InputStream is = null;  
        OutputStream os = null;  
        // This 4 KB buffer is reused for every entry in the archive.
        byte[] buf = new byte[1024*4];  
        try {  
            ZipFile zipFile = new ZipFile(zipFileName);  
            @SuppressWarnings("rawtypes")  
            Enumeration entries = zipFile.entries();  
            while (entries.hasMoreElements()) {  
                ZipEntry entry = (ZipEntry) entries.nextElement();  
                // The entry name is joined to the output directory as it stands. A name such as
                // "../x" is caught by isInsideDir, and the entry is skipped without any report.
                File file = new File(outputDirectory + File.separator  
                        + entry.getName());  
                if (!isInsideDir(outputDirectory, file)) {  
                    continue;  
                }  
                if (entry.isDirectory()) {  
                    file.mkdirs();  
                } else {  
                    File parent = file.getParentFile();  
                    // A file entry can appear without an earlier directory entry for its folder,
                    // so the parent chain is created here.
                    if (!parent.exists()) {  
                        parent.mkdirs();  
                    }  
                    is = zipFile.getInputStream(entry);  
                    os = new FileOutputStream(file);  
                    // The loop stops as soon as read returns 0 or -1.
                    for (int len; (len = is.read(buf)) > 0;) {  
                        os.write(buf, 0, len);  
                    }  
                    os.close();  
                    is.close();  
                }  
            }  
              
            // An IOException on any entry ends the whole extraction at that point. Entries already
            // written stay on disk.
            zipFile.close();  
        } catch (IOException e) {  
        	Log.printStackTrace(e);  
        }  
    }
	
	private static boolean isInsideDir(String dir, File file) throws IOException {
		// Both sides are canonicalized, so ".", ".." and symbolic links are resolved before the
		// comparison.
		String base = new File(dir + File.separator).getCanonicalPath();
		String path = file.getCanonicalPath();
		if (path.equals(base)) {
			return true;
		}
		// The trailing separator keeps sibling names from matching. For example, with base
		// "/data/out", the path "/data/out2/a" fails startsWith("/data/out/") and is rejected.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return path.startsWith(base);
	}
	
	public static void copyFile(File fileSrc, File fileDst) {
		try {
			// The source is opened before the destination is touched. If the source cannot be
			// read, the exception is logged and no destination file is created.
			FileInputStream fin = new FileInputStream(fileSrc);
			if (!fileDst.exists()) {
				fileDst.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(fileDst);
			writeStream(fin, fout);
			// writeStream has already closed both streams, so these calls have no further effect.
			fin.close();
			fout.close();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	public static void copyFile(String fileName, String dirPath, String fileDstPath) {
		try {
			
			// The file keeps its name at the destination. The destination folder must already
			// exist, because createNewFile does not make parents; otherwise an IOException is
			// logged.
			File fileSrc = new File(dirPath + "/" + fileName);
			File fileDst = new File(fileDstPath + "/" + fileName);
			FileInputStream fin = new FileInputStream(fileSrc);
			if (!fileDst.exists()) {
				fileDst.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(fileDst);
			writeStream(fin, fout);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	public static void copyFileFromAssets(Context context, String fileName, String dirPath) {
		try {
			// fileName serves both as the asset path and as the relative name under dirPath. An
			// asset in a subfolder therefore needs that subfolder under dirPath, since only
			// dirPath itself is created.
			InputStream stream = context.getResources().getAssets().open(fileName);
			sureDirExists(dirPath);
			File target = new File(dirPath + "/" + fileName);
			sureFileExists(target);
			FileOutputStream fos = new FileOutputStream(target);
			writeStream(stream, fos);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		
	}
	
	public static boolean dirOrFileIsExists(String path) {
		boolean isExits = false;
		
		File file = new File(path);
		isExits = file.exists();
		
		return isExits;
	}
	/**
	 * 读取可拉伸的图片
	 * */
	public static BitmapDrawable getBitmapDrawableFromFile(Context context, File file) {
		BitmapDrawable drawable = null;
		try {
			// Any failure returns null after being logged. This covers an unreadable file, a
			// stream that does not decode (createFromStream yields null), and a decoded drawable
			// that is not a BitmapDrawable (ClassCastException).
			InputStream fs = new FileInputStream(file);
			drawable = (BitmapDrawable) Drawable
					.createFromStream(fs, null);
			// setTargetDensity makes the drawable scale its bitmap to the device density rather
			// than to the bitmap's own density.
			drawable.setTargetDensity(getCurrentDensity(context));
			fs.close();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return drawable;
	}
	
	public static Bitmap getBitmapFromFile(String path) {
		try {
			// decodeFile returns null when the path is missing or cannot be decoded. An
			// OutOfMemoryError also yields null, after a GC request.
			Bitmap bit = BitmapFactory.decodeFile(path);
			return bit;
		} catch (OutOfMemoryError e) {
			System.gc();
			return null;
		}
	}
	
	/**
	 * 读取手机分辨率
	 * */
	private static int getCurrentDensity(Context context) {
		// The density is read only on the first call; the cached value is returned after that.
		if (densityDpi == -1) {
			densityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
		}
		return densityDpi;
	}
	
	/**
	 * 从下载地址获取文件名称
	 * */
	public static String getFileNameFromDownloadUrl(String url) {
		int index = url.lastIndexOf("/");
		
		String name = url.substring(index + 1);
		if (name.trim().equals("")) {
			return null;
		} else {
			return name;
		}
	}
	
	/**
	 * 根據文件大小，顯示合適的單位K M G
	 * */
	public static String getFileSizeStr(long size) {
		// The "#.00" pattern always prints two decimals. Examples: 500 gives "500 B", 1536 gives
		// 1.5 and so "1.50 K", and 3*1024*1024 gives "3.00 M". A negative size falls into the "B"
		// branch.
		DecimalFormat df = new DecimalFormat("#.00");
		StringBuffer buf = new StringBuffer();
		if (size < 1024) {
			buf.append(size).append(" ").append("B");
		} else if (size < 1024 * 1024) {
			buf.append(df.format(size/1024.0)).append(" ").append( "K");
		} else if (size < 1024 * 1024 * 1024) {
			buf.append(df.format(size/(1024.0 * 1024.0))).append( " ").append("M");
		} else {
			buf.append(df.format(size/(1024.0 * 1024 * 1024))).append( " ").append("G");
		}
		return buf.toString();
	}
	
	/**
	 * 從文件中讀取JSONArray
	 * */
	public static JSONArray readJSONArray(File file) {
		JSONArray jsonArray = null;
		try {
			if (file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				// The whole file is read into one buffer sized by available() and decoded as
				// UTF-8. A missing file, an empty file (empty text is not a valid array) or bad
				// JSON all give null.
				int length = fin.available();
				byte []buffer = new byte[length];
				fin.read(buffer);
				String json = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();
				if (json != null) {
					
					jsonArray = new JSONArray(json);
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return jsonArray;
	}
	
	/**
	 * 從文件中讀取JSONObject
	 * */
	public static JSONObject readJSONObject(File file) {
		JSONObject json = null;
			try {
				if (file.exists()) {
					FileInputStream fin = new FileInputStream(file);
					
					// This works the same way as readJSONArray, but parses an object. A missing
					// file or a parse error leaves the result null.
					int length = fin.available();
					
					byte [] buffer = new byte[length];
					fin.read(buffer);
					String jsonStr = EncodingUtils.getString(buffer, "UTF-8"); 
					fin.close();
					if (null != jsonStr) {
						json = new JSONObject(jsonStr);
					}
				}
				
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		return json;
	}
	
	private static void setPermission(File []files){
        // Each file and, recursively, every child of each directory gets "chmod 777" through a
        // separate process. exec does not wait for the process, so the mode change can finish
        // after this method returns.
        for(int i=0;i<files.length;i++){
            File f = files[i];
            try{
                String cmd = "chmod 777 "+f.getAbsolutePath();
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(f.isDirectory()){
                File []files2=f.listFiles();
                setPermission(files2);
            }
        }
    }
	
	/**
	 * When it creates a directory under the app's files dir, it opens permissions on the
	 * directories it created. Nothing is changed if the directory already exists.
	 */
	public static void sureDirExists(Context context,String path){
		
		File dir = new File(path);
		if (!dir.exists()) {
			File top = dir;
			// This walks up to the highest ancestor that does not exist yet, so that changing
			// permissions on it covers every directory mkdirs creates. For example, if /files/a
			// exists, a path of /files/a/b/c gives a top of /files/a/b.
			while (top.getParentFile() != null && !top.getParentFile().exists()) {
				top = top.getParentFile();
			}
			dir.mkdirs();
			if (context != null) {
				String appDir = context.getFilesDir().getAbsolutePath();
		        if (path.startsWith(appDir)){
		            setPermission(new File[]{top});
		        }
			}
		}
	}
	
	public static void sureDirExists(String path){
		
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs creates every missing parent. A failure is not reported.
			dir.mkdirs();
		}
	}
	
	
	public static void sureFileExists(File file) throws IOException {
		if (!file.exists()) {
			// This creates an empty file only if none exists. The parent directory must already
			// exist, or createNewFile throws IOException to the caller.
			file.createNewFile();
		}
	}
	
	/**
	 * 将assets中的zip文件解压到指定目录
	 * */
	public static void unZip(Context context, String file, String dest) {
		try {
			File localFile = new File(dest);
			if (!localFile.exists()) {
				localFile.mkdirs();
			}
			InputStream inputStream = context.getAssets().open(file);
			
			// The asset is read as a sequential stream, so entries are handled in archive order.
			ZipInputStream zi = new ZipInputStream(
					inputStream);
			ZipEntry ze = zi.getNextEntry();
			// len first sizes the 1 MB buffer. It is then reused to hold each read count.
			int len = 1024 * 1024;
			byte[] buffer = new byte[len];
			while (ze != null) {
				File target = new File(dest + File.separator + ze.getName());
				// Entries that resolve outside dest are skipped. The code moves to the next entry
				// before continue so the loop still advances.
				if (!isInsideDir(dest, target)) {
					ze = zi.getNextEntry();
					continue;
				}
				if (!ze.isDirectory()) {
					if (!target.getParentFile().exists()) {
						target.getParentFile().mkdirs();
					}
					
					// createNewFile is followed by FileOutputStream, which truncates, so an
					// existing file is overwritten.
					target.createNewFile();
					FileOutputStream fo = new FileOutputStream(
							target);
					while ((len = zi.read(buffer)) > 0) {
						fo.write(buffer, 0, len);
					}
					fo.close();
				} else {
					// mkdir creates only the last level. A later file entry under it still gets
					// its parents from the mkdirs above.
					target.mkdir();
				}
				ze = zi.getNextEntry();
			}
			zi.close();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	/**
	 * 包含文件夹的嵌套
	 * */
	public static void writeJSONArray(String path, String fileName, JSONArray jsonarray) {
		File file = null;
		try {
			sureDirExists(path);
			
			file = new File(path + "/" + fileName);
			// getBytes() uses the platform default charset. On Android that is UTF-8, which
			// matches the UTF-8 decoding in readJSONArray.
			InputStream stream = new ByteArrayInputStream(jsonarray
					.toString().getBytes());

			// Opening the stream truncates any existing file, so the array replaces earlier
			// content.
			FileOutputStream fos = new FileOutputStream(
					file);
			writeStream(stream, fos);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	/**
	 * 包含文件夹的嵌套
	 * */
	public static void writeJSONObject(String path, String fileName, JSONObject json) {
		try {
			sureDirExists(path);
			File file = new File(path + "/" + fileName);
			
			// The JSON is serialized with the default charset and then overwrites the file, as in
			// writeJSONArray.
			InputStream stream = new ByteArrayInputStream(json
					.toString().getBytes());

			FileOutputStream fos = new FileOutputStream(
					file);
			writeStream(stream, fos);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	private static void writeStream(InputStream fin, OutputStream fout) {
		try {
			byte[] buffer = new byte[1024];
			int length = -1;
			// The copy runs in 1 KB chunks until read returns -1. Both streams are then closed:
			// the output first, then the input.
			while ((length = fin.read(buffer)) != -1) {
				fout.write(buffer, 0, length);
			}
		
			fout.close();
			fin.close();
		} catch(Exception e) {
			// A failure in the middle of the copy is only logged, so the caller cannot tell that
			// the copy was partial.
			Log.printStackTrace(e);
		}
	}
}
