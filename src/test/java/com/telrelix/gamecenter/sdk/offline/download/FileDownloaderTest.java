package com.telrelix.gamecenter.sdk.offline.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.telrelix.gamecenter.server.GameCenterServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

	@Test
	public void anInterruptedDownloadFetchesOnlyTheBlocksItLacks() throws Exception {
		GameCenterServer server = new GameCenterServer(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			String url = server.root() + "file/resume.apk"; // serves the 15 bytes "file/resume.apk"
			File dir = context.getFilesDir();
			// an earlier run wrote blocks 1 and 3 (here AAAAA and CCCCC) and stopped before block 2
			Files.write(new File(dir, "resume.apk").toPath(), "AAAAA-----CCCCC".getBytes("UTF-8"));
			DownloadRecord record = new DownloadRecord();
			record.downloadUrl = url;
			record.savePath = dir.getPath();
			record.fileName = "resume.apk";
			record.fileSize = 15;
			record.threadNum = 3;
			record.block = 5;
			DownloadService store = DownloadServiceFactory.create(context, 1);
			store.createRecord(record);
			Map<Integer, Integer> done = new HashMap<Integer, Integer>();
			done.put(1, 5);
			done.put(3, 5);
			store.updateData(url, done);

			new FileDownloader(context, url, dir.getPath(), new DownloadLinstener() {
				public void onStart() {
				}

				public void onDownloading(DownloadRecord progress) {
				}

				public void onPause() {
				}

				public void onCancel() {
				}

				public void onError(String message) {
					throw new AssertionError(message);
				}

				public void onFinish() {
				}
			}).download();

			assertEquals("AAAAAresumCCCCC", new String(Files.readAllBytes(new File(dir, "resume.apk").toPath()), "UTF-8"));
			assertFalse(FileDownloader.hasDownloadRecord(context, url));
		} finally {
			server.stop();
		}
	}
}
