package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	@Test
	public void aShareSignsInFirstThenReachesTheSocialSdk() throws Exception {
		SdkAPI.initAPI(Screen.game(), 100, 1);

		// With nobody signed in, the first share only logs in and shows the login toast. The
		// second share reaches the share step.
		SdkAPI.doShare(3, "I scored 12");
		Screen.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		SdkAPI.doShare(3, "I scored 12");
		Screen.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
