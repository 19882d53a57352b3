package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.MD5Util;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResTest {

	@Test
	public void textsComeFromTheTableAndAnUnknownKeyComesBackAsItIs() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Current version: 1.0\nNew version: 1.1",
				String.format(Res.getString(context, "lab_update_info"), "1.0", "\n", "1.1"));
		assertEquals("no_such_text", Res.getString(context, "no_such_text"));
	}

	@Test
	public void aFilesMd5IsTheMd5OfItsText() throws Exception {
		File file = File.createTempFile("md5", ".txt");
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5String(file));
		assertEquals(MD5Util.getMD5String("abc"), MD5Util.getFileMD5String(file));
		file.delete();
	}
}
