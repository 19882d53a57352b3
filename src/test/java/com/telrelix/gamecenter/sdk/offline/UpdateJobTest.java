package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.download.DownloadLinstener;
import com.telrelix.gamecenter.sdk.offline.download.DownloadManager;
import com.telrelix.gamecenter.sdk.offline.download.DownloadRecord;
import com.telrelix.gamecenter.sdk.offline.service.CheckUpdateService;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

	@Test
	public void theUpdateCheckOffersTheServersNewerVersion() throws Exception {
		Activity game = Screen.game();
		StandIn.server().addApp(100, "KOking", game.getPackageName());
		PackageInfo installed = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
		installed.versionCode = 0;
		installed.versionName = "0.9";
		SingleAPI.initAPI(game, 100, 1);
		Screen.runStartedService(CheckUpdateService.class);
		Screen.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		String text = shadowOf(offer).getMessage().toString();
		assertTrue(text, text.contains("0.9") && text.contains("1.0"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.runUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent browse = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertTrue(browse.getDataString().endsWith(game.getPackageName() + ".apk"));
	}

	@Test
	public void aDownloadReachesTheDiskAndKeepsItsProgress() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		String url = StandIn.server().root() + "file/update.apk";
		final List<String> heard = new CopyOnWriteArrayList<String>();
		DownloadLinstener listener = new DownloadLinstener() {
			public void onStart() {
				heard.add("start");
			}

			public void onDownloading(DownloadRecord record) {
				heard.add("at " + record.downloadSize + "/" + record.fileSize);
			}

			public void onPause() {
				heard.add("pause");
			}

			public void onCancel() {
				heard.add("cancel");
			}

			public void onError(String message) {
				heard.add("error " + message);
			}

			public void onFinish() {
				heard.add("finish");
			}
		};

		DownloadManager manager = DownloadManager.getInstance(game);
		manager.startDownloadTask(url, PathConfig.PATH_DOWNLOAD_APP, listener);

		File file = new File(PathConfig.PATH_DOWNLOAD_APP, "update.apk");
		assertEquals("file/update.apk", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		DownloadRecord record = manager.getDownloadRecord(url);
		assertEquals(file.length(), record.downloadSize);
		assertEquals(file.length(), record.fileSize);
		assertEquals("start", heard.get(0));
		assertTrue(heard.toString(), heard.contains("at " + file.length() + "/" + file.length()));
		assertEquals("finish", heard.get(heard.size() - 1));
		assertFalse(manager.hasDownloadTask(game, url));
		assertFalse(manager.getIsDownloading(url));
	}

	@Test
	public void aFolderOpenedForOthersLeavesTheAppsOtherFilesPrivate() throws Exception {
		Activity game = Screen.game();
		File secret = new File(game.getFilesDir(), "secret.txt");
		Files.write(secret.toPath(), "mine".getBytes("UTF-8"));
		Files.setPosixFilePermissions(secret.toPath(), PosixFilePermissions.fromString("rw-------"));
		File shared = new File(game.getFilesDir(), "shared");

		FileUtil.sureDirExists(game, shared.getAbsolutePath());
		StandIn.waitFor(() -> Files.getPosixFilePermissions(shared.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		assertTrue(Files.getPosixFilePermissions(shared.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		assertFalse(Files.getPosixFilePermissions(game.getFilesDir().toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(secret.toPath())));
	}
}
