package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.AdWebDialog;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BannerDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;
import com.telrelix.gamecenter.sdk.offline.utils.WebPageDownLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

	/**
	 * Only an ImageView holding a BitmapDrawable with a real bitmap counts. An empty view or
	 * another kind of drawable counts as no picture.
	 */
	private static boolean showsPicture(View view) {
		for (ImageView image : Screen.find(view, ImageView.class)) {
			if (image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the banner's download threads, then runs what they posted. */
	private static void settle() throws Exception {
		// The banner's download threads are classes nested in AdBanner, found by the "$" name
		// prefix. Each is joined for at most 10 s.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(AdBanner.class.getName() + "$")) {
				t.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A web ad page as the server packs it: index/index.html in a zip. */
	private static byte[] page(String text) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("index/index.html"));
			zip.write(("<html>" + text + "</html>").getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/** Whether a thread of the web ad (the resource entry, the download) still runs. */
	private static boolean webAdWorking() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// This prefix matches AdWebDialog and every class nested in it.
			if (thread.getClass().getName().startsWith(AdWebDialog.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theBannerShowsTheAdTheServerLists() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		SdkAPI.showBannerView(game);
		List<AdBanner> banners = Screen.find(game.getWindow().getDecorView(), AdBanner.class);
		assertEquals(1, banners.size());
		AdBanner banner = banners.get(0);
		// The picture arrives from background threads, so this polls rather than idling once.
		Screen.runUntil(() -> showsPicture(banner));

		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(showsPicture(banner));
		assertTrue(StandIn.server().received("game/birdAd").size() > 0);
	}

	@Test
	public void theBannerDialogAskedForFromTheGameThreadShows() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		// The dialog is asked for from a thread other than the main one, as a game engine would.
		// The test joins that thread, then waits for the dialog on the main looper.
		Thread engine = new Thread(SdkAPI::showBannerDialogT);
		engine.start();
		engine.join(10000);

		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof BannerDialog);
		assertTrue(ShadowDialog.getLatestDialog() instanceof BannerDialog);
	}

	@Test
	@Config(qualifiers = "land")
	public void theHalfScreenAdShowsTheServersPictureThenClosesItselfInTheGamesLandscape() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		final boolean[] closed = { false };
		InitAdDialog dialog = SingleAPI.showHalfAdDialog(game, () -> closed[0] = true);
		Screen.runUntil(() -> dialog.isShowing() && showsPicture(dialog.getWindow().getDecorView()));
		assertTrue(showsPicture(dialog.getWindow().getDecorView()));

		// the server's show time is 3 s; then the ad slides out
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(dialog.isShowing());
		assertTrue(closed[0]);
	}

	@Test
	public void aBannerWhosePictureFailsTriesAgainAfterTheShowTime() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		// the cached picture of the server's one ad cannot be read, as after a broken download;
		// the decoder gives nothing for it, as a device's does
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// This is the cached file the banner reads for the server's one ad.
		File cached = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.PATH_AD_PIC + "ad_1100.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), "broken".getBytes("UTF-8"));
		SdkAPI.showBannerView(game);
		AdBanner banner = Screen.find(game.getWindow().getDecorView(), AdBanner.class).get(0);
		Screen.runUntil(() -> banner.getVisibility() == View.VISIBLE);
		// The banner is visible now, even though its picture failed to decode.
		settle();

		// the picture is good now: the banner waits the ad's 3 s before it looks again
		try (InputStream in = new URL(StandIn.server().root() + "file/ad_1100.png").openStream()) {
			Files.write(cached.toPath(), in.readAllBytes());
		}
		// Two rounds let any download started by work posted in the first round finish too. Even
		// then the banner must not retry before the show time.
		settle();
		settle();
		assertFalse(showsPicture(banner));
		// Exactly the ad's 3 s show time; the retry happens only then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		assertTrue(showsPicture(banner));
	}

	@Test
	public void aBannerHiddenAndShownAgainKeepsItsPace() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		SdkAPI.showBannerView(game);
		AdBanner banner = Screen.find(game.getWindow().getDecorView(), AdBanner.class).get(0);
		final int[] shown = { 0 };
		banner.setOnBannerEvent(new AdBanner.OnBannerListener() {
			public void onBannerShow(ADInfo info) {
				shown[0]++;
			}

			public void onClose() {
			}
		});
		Screen.runUntil(() -> shown[0] == 1);
		// The hide comes 1 s into the first show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		SdkAPI.hideBannerView();
		SdkAPI.showBannerView(game);
		Screen.runUntil(() -> shown[0] == 2);

		// the ad shown again stays its 3 s: nothing left from before the hide changes it sooner
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		settle();
		assertEquals(2, shown[0]);
		// The next ad comes exactly 3 s after the second show, not 2 s, as it would if the first
		// show's timer were still running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		settle();
		assertEquals(3, shown[0]);
	}

	@Test
	public void theWebAdUnpacksOnlyTheArchiveItsEntryNames() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		try {
			// The page is cleared in finally so the one set here does not outlive the test.
			StandIn.server().webPage = page("first");
			SingleAPI.showWebAd();
			// The entry has been read once no web-ad thread runs; only then is the page changed.
			StandIn.waitFor(() -> !webAdWorking());
			// the server's page changes after its entry was read, before the download
			StandIn.server().webPage = page("second");
			Screen.runUntil(() -> !webAdWorking() && shadowOf(Looper.getMainLooper()).isIdle());
		} finally {
			StandIn.server().webPage = null;
		}

		File index = new File(WebPageDownLoader.getWebPagePath(game) + "index/index.html");
		// The unpacked index must still be the first page.
		assertFalse(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("second"));
	}
}
