package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.models.URLDATA;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

	/** The browser the SDK just asked for, started as the system would. */
	static BrowserActivity started() {
		// Robolectric records started intents but does not launch them, so the recorded intent is
		// built into the activity here.
		return Robolectric.buildActivity(BrowserActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	static WebView webOf(BrowserActivity browser) {
		return Screen.find(browser.getWindow().getDecorView(), WebView.class).get(0);
	}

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
		WebView web = webOf(browser);
		String loaded = shadowOf(web).getLastLoadedUrl();
		// The caller's data comes first, then appid, and the token comes last, e.g.
		// top.php?score=12&appid=100&...&token=<current token>.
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
		// backToHome finishes the browser activity.
		assertTrue(browser.isFinishing());
	}

	@Test
	public void aPageOpenedWithoutATitleDropsTheEmptyTitleBar() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		String page = StandIn.server().root() + "jmobi/info.php";
		SingleAPI.showWebViewNotFullScreen(page, null, null);
		BrowserActivity browser = started();
		// The view 0x1017 is there until the page starts, then removed because no title was given.
		assertNotNull(browser.findViewById(0x1017));

		WebView web = webOf(browser);
		shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
		assertNull(browser.findViewById(0x1017));
	}

	@Test
	public void aPageThatFailsShowsTheBundledErrorPage() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		String page = StandIn.server().root() + "jmobi/info.php";
		SingleAPI.showWebView(page, null);
		BrowserActivity browser = started();
		WebView web = webOf(browser);

		// A failed load replaces the page with the bundled error page, opened from a file URL.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", page);
		String shown = shadowOf(web).getLastLoadedUrl();
		assertTrue(shown, shown.endsWith("error/error.html"));
		// "file:" and its slashes are cut down to one leading slash to get the local path.
		String html = new String(Files.readAllBytes(new File(shown.replaceFirst("^file:/+", "/")).toPath()), "UTF-8");
		// The error page's retry goes through jsi.reload().
		assertTrue(html, html.contains("jsi.reload()"));
	}

	@Test
	public void aTallPictureForTheAvatarUploadIsShrunkToFitBothBounds() {
		// what upload does to the picture the player picked before it sends it
		Bitmap avatar = ImageUtil.zoomBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 96, 96);
		assertEquals(24, avatar.getWidth());
		assertEquals(96, avatar.getHeight());
	}

	@Test
	public void aFailedPageReloadsFromTheErrorPageWithOrWithoutAToken() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		String page = StandIn.server().root() + "jmobi/info.php";
		SingleAPI.showWebView(page, null);
		BrowserActivity browser = started();
		WebView web = webOf(browser);
		JavaScriptInterface jsi = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("jsi");

		// a link on the page, which carries no token
		String link = page + "?id=3";
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", link);
		jsi.reload();
		// A failed URL with no token is reloaded unchanged.
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		// the page itself while nobody is logged in: it loads once the quick login is done
		String failed = page + "?appid=100&token=old";
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", failed);
		// With nobody logged in, reload first waits for the quick login. It then rebuilds the URL
		// with the new token in place of "old".
		Global.curAccount = null;
		jsi.reload();
		Screen.runUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith(page));
		assertEquals(page + "?appid=100&token=" + AccountAPI.getCurrentAccount().token.value, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void thePickedAvatarIsUploadedAndTheServersMessageShown() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		SingleAPI.showWebView(StandIn.server().root() + "jmobi/info.php", null);
		BrowserActivity browser = started();
		WebView web = webOf(browser);
		JavaScriptInterface jsi = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("jsi");

		// a picked file that is no picture is passed over, as a device's decoder gives nothing for it
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File text = File.createTempFile("note", ".txt");
		Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
		jsi.showSelectAvatar();
		// Each pick goes through startActivityForResult; its result is fed back by hand.
		ShadowActivity.IntentForResult pick = shadowOf(browser).getNextStartedActivityForResult();
		shadowOf(browser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));

		File picture = File.createTempFile("face", ".png");
		try (InputStream in = new URL(StandIn.server().root() + "file/face.png").openStream()) {
			Files.write(picture.toPath(), in.readAllBytes());
		}
		jsi.showSelectAvatar();
		pick = shadowOf(browser).getNextStartedActivityForResult();
		shadowOf(browser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The upload answers on a background thread, so the test waits for the toast.
		Screen.runUntil(() -> ShadowToast.getLatestToast() != null);
		assertTrue(Screen.texts(ShadowToast.getLatestToast().getView()).contains("ok"));

		// with nobody logged in the upload fails, and the page hears of it
		Global.curAccount = null;
		final boolean[] failed = { false };
		jsi.upload(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), new OnResultListener() {
			public void onSuccess(String... values) {
			}

			public void onFailed(String... values) {
				failed[0] = true;
			}
		});
		// The failure is reported off the main thread, so the test waits for the flag.
		StandIn.waitFor(() -> failed[0]);
		assertTrue(failed[0]);
	}

	@Test
	public void theLiveBrowserTakesTheButtonsOthersSendAndIsGoneOnceClosed() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		SingleAPI.showWebViewNotFullScreen(StandIn.server().root() + "jmobi/info.php", null, null);
		ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		ArrayList<URLDATA> buttons = new ArrayList<URLDATA>();
		buttons.add(new URLDATA(new JSONObject("{\"name\":\"Prizes\",\"url\":\"" + StandIn.server().root() + "jmobi/prize.php\"}")));
		// getInstance gives the live browser. Buttons set from outside show only after the main
		// looper runs.
		BrowserActivity.getInstance().setData("Ranks", buttons);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screen.texts(controller.get().getWindow().getDecorView()).contains("Prizes"));

		controller.pause().stop().destroy();
		// Once destroyed, the browser no longer answers getInstance.
		assertNull(BrowserActivity.getInstance());
	}

	@Test
	public void aDefaultPageTurnedOffIsNotShown() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		String page = StandIn.server().root() + "jmobi/info.php";
		Bundle args = new Bundle();
		args.putBoolean(BrowserActivity.PARAM_IS_SHOW_DEFAULT_PAGE, false);
		args.putString(BrowserActivity.PARAM_DEFAULT_PAGE_URL, "award/shiwu.html");
		SingleAPI.showWebView(page, null, args);
		BrowserActivity browser = started();
		WebView web = webOf(browser);
		String loaded = shadowOf(web).getLastLoadedUrl();
		// With the default page turned off, the requested page itself loads, with appid first
		// since no data was passed.
		assertTrue(loaded, loaded.startsWith(page + "?appid=100&"));
	}

	@Test
	public void theBrowserDialogShowsItsTitleBar() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);
		Bundle args = new Bundle();
		args.putString(BrowserDialog.HOME_PAGE_TITLE, "Ranks");
		SingleAPI.showWebViewByDialog(StandIn.server().root() + "jmobi/info.php", null, args);
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof BrowserDialog);
		BrowserDialog dialog = (BrowserDialog) ShadowDialog.getLatestDialog();
		// The dialog keeps view 0x1017 and shows the given title in it.
		assertNotNull(dialog.findViewById(0x1017));
		assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("Ranks"));
		dialog.dismiss();
	}
}
