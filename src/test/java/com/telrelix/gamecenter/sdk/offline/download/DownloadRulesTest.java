package com.telrelix.gamecenter.sdk.offline.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.telrelix.gamecenter.sdk.offline.utils.SynFileDownloader;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resumable downloads (FileDownloader) and one-shot fetches (SynFileDownloader) against loopback servers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();

	private final DownloadLinstener listener = new DownloadLinstener() {
		public void onStart() {
		}

		public void onDownloading(DownloadRecord progress) {
		}

		public void onPause() {
			heard.add("pause");
		}

		public void onCancel() {
			heard.add("cancel");
		}

		public void onError(String message) {
			heard.add("error");
		}

		public void onFinish() {
			heard.add("finish");
		}
	};

	/** A server that promises 100 bytes, sends 10 and hangs up. */
	private static HttpServer cutOffServer() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 100);
			exchange.getResponseBody().write(new byte[10]);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String root(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@Test
	public void anInterruptedDownloadFetchesOnlyTheBlocksItLacks() throws Exception {
		GameCenterServer server = new GameCenterServer(0);
		try {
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

			new FileDownloader(context, url, dir.getPath(), listener).download();

			assertEquals("[finish]", heard.toString());
			assertEquals("AAAAAresumCCCCC", new String(Files.readAllBytes(new File(dir, "resume.apk").toPath()), "UTF-8"));
			assertFalse(FileDownloader.hasDownloadRecord(context, url));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aDownloadCutOffKeepsItsRecordToGoOnLater() throws Exception {
		HttpServer server = cutOffServer();
		try {
			String url = root(server) + "game.apk";
			FileDownloader downloader = new FileDownloader(context, url, context.getFilesDir().getPath(), listener);
			downloader.download();

			assertEquals("[error]", heard.toString());
			assertTrue(FileDownloader.hasDownloadRecord(context, url));
			assertEquals(10, downloader.downloadRecord.downloadSize);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFetchCutOffLeavesNoFileForTheCacheToDecode() throws Exception {
		HttpServer server = cutOffServer();
		File dir = Files.createTempDirectory("pics").toFile();
		try {
			new SynFileDownloader("ad.png", root(server) + "ad.png", dir.getPath()).download();
			fail("a cut-off fetch must fail");
		} catch (IOException expected) {
			// the caller logs it and shows no picture
		} finally {
			server.stop(0);
		}
		assertEquals(0, dir.list().length);
	}
}
