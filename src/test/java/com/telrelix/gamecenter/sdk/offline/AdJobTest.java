package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BannerDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

	private static boolean showsPicture(View view) {
		for (ImageView image : Screen.find(view, ImageView.class)) {
			if (image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null) {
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
		Screen.runUntil(() -> showsPicture(banner));

		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(showsPicture(banner));
		assertTrue(StandIn.server().received("game/birdAd").size() > 0);
	}

	@Test
	public void theBannerDialogAskedForFromTheGameThreadShows() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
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
}
