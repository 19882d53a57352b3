package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

	@Test
	public void fastLoginRegistersThenLogsInAgainFromTheRecord() throws Exception {
		Activity game = StandIn.game();
		// initAPI returns "1" and leaves a quick-registered guest logged in.
		assertEquals("1", SdkAPI.initAPI(game, 100, 1));
		Account first = AccountAPI.getCurrentAccount();
		assertTrue(first.username.startsWith("guest"));
		assertNotNull(first.token.value);
		// The quickReg count so far shows whether the second login registers again.
		int quickRegs = StandIn.server().received("user/quickReg").size();

		// Dropping the cached account makes fastLogin work from the stored login record, not from
		// memory.
		Global.curAccount = null;
		Protocol again = SingleAPI.fastLogin();

		assertEquals(first.uid, ((Account) again.body).uid);
		assertEquals(first.username, AccountAPI.getCurrentAccount().username);
		// The same count means the guest logged in again and no second account was registered.
		assertEquals(quickRegs, StandIn.server().received("user/quickReg").size());
		assertEquals(String.valueOf(first.uid), SdkAPI.getUid());
	}

	@Test
	public void aTokenRequestWithNoAccountCachedLogsInAndSendsTheToken() throws Exception {
		SdkAPI.initAPI(StandIn.game(), 100, 1);
		// With no cached account, a call that needs a token must first log in, then send the
		// token; status 1 shows the server accepted it.
		Global.curAccount = null;

		assertEquals(1, new JSONObject(SdkAPI.updateNickName("Ace")).getInt("status"));
	}

	@Test
	public void userInfoNicknamePasswordAndLogout() throws Exception {
		Activity game = StandIn.game();
		SdkAPI.initAPI(game, 100, 1);
		Account me = AccountAPI.getCurrentAccount();
		String oldPassword = me.password;

		assertEquals(1, new JSONObject(SdkAPI.updateNickName("Ace")).getInt("status"));
		assertEquals("Ace", new JSONObject(SingleAPI.getUserInfo(null)).getJSONObject("data").getString("nickname"));
		assertTrue(AccountAPI.updatePassword(game, me.username, oldPassword, "secret7"));
		// The stored login record follows the new password.
		assertEquals("secret7", AccountAPI.getLoginRecord(game, me.username).password);

		AccountAPI.logoutWithoutThread(game);
		assertNull(AccountAPI.getCurrentAccount());
		// After logout the old password no longer logs in.
		assertFalse(AccountAPI.login(game, me.username, oldPassword, true, true).body != null);
		Protocol back = AccountAPI.login(game, me.username, "secret7", true, true);
		assertEquals("Ace", ((Account) back.body).nickname);
	}

	@Test
	public void aCustomAvatarUploadReadsTheServersChineseAnswer() throws Exception {
		Activity game = StandIn.game();
		SdkAPI.initAPI(game, 100, 1);
		File picture = new File(game.getCacheDir(), "me.png");
		// Any bytes do here; only the server's answer is checked.
		Files.write(picture.toPath(), new byte[] {1, 2, 3});

		Protocol answer = AccountAPI.updateCustomAvatart(game, AccountAPI.getCurrentAccount().username, picture);
		assertEquals(1, answer.head.status);
		// The message must equal the server's text exactly, character for character.
		assertEquals("\u5934\u50cf\u5df2\u66f4\u65b0", answer.head.msg);
	}
}
