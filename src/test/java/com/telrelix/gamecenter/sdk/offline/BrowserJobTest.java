package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

	@Test
	public void theBrowserOpensTheSdksUrlAndThePagesCallsReachTheSdk() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		String page = StandIn.server().root() + "community/top.php";
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("score", "12");
		SingleAPI.showWebView(page, data);

		Intent intent = shadowOf(game).getNextStartedActivity();
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = Screen.find(browser.getWindow().getDecorView(), WebView.class).get(0);
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(page + "?score=12&appid=100&"));
		assertTrue(loaded, loaded.endsWith("&token=" + AccountAPI.getCurrentAccount().token.value));

		// what the page calls: only annotated methods are visible to its script
		Object jsi = shadowOf(web).getJavascriptInterface("jsi");
		Method showDialog = jsi.getClass().getMethod("showDialog", String.class);
		assertTrue(showDialog.isAnnotationPresent(JavascriptInterface.class));
		showDialog.invoke(jsi, "Hello from the page");
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowInfoDialog);
		assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Hello from the page"));

		Method backToHome = jsi.getClass().getMethod("backToHome");
		assertTrue(backToHome.isAnnotationPresent(JavascriptInterface.class));
		backToHome.invoke(jsi);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void aPageOpenedWithoutATitleDropsTheEmptyTitleBar() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		String page = StandIn.server().root() + "jmobi/info.php";
		SingleAPI.showWebViewNotFullScreen(page, null, null);
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertNotNull(browser.findViewById(0x1017));

		WebView web = Screen.find(browser.getWindow().getDecorView(), WebView.class).get(0);
		shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
		assertNull(browser.findViewById(0x1017));
	}

	@Test
	public void aPageThatFailsShowsTheBundledErrorPage() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		String page = StandIn.server().root() + "jmobi/info.php";
		SingleAPI.showWebView(page, null);
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		WebView web = Screen.find(browser.getWindow().getDecorView(), WebView.class).get(0);

		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", page);
		String shown = shadowOf(web).getLastLoadedUrl();
		assertTrue(shown, shown.endsWith("error/error.html"));
		String html = new String(Files.readAllBytes(new File(shown.replaceFirst("^file:/+", "/")).toPath()), "UTF-8");
		assertTrue(html, html.contains("jsi.reload()"));
	}

	@Test
	public void aTallPictureForTheAvatarUploadIsShrunkToFitBothBounds() {
		// what upload does to the picture the player picked before it sends it
		Bitmap avatar = ImageUtil.zoomBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 96, 96);
		assertEquals(24, avatar.getWidth());
		assertEquals(96, avatar.getHeight());
	}
}
