package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Test
	public void theRecordKeepsThePasswordOnlyWhenAskedToRememberIt() throws Exception {
		Activity game = StandIn.game();
		SdkAPI.initAPI(game, 100, 1);
		Account me = AccountAPI.getCurrentAccount();

		// With the fourth argument true the record keeps the password; with the fifth false it is
		// not marked for auto-login.
		AccountAPI.login(game, me.username, me.password, true, false);
		Account kept = AccountAPI.getLoginRecord(game, me.username);
		assertEquals(me.password, kept.password);
		assertFalse(kept.isAutoLogin);

		// With the fourth argument false the stored password is dropped from the record.
		AccountAPI.login(game, me.username, me.password, false, true);
		assertNull(AccountAPI.getLoginRecord(game, me.username).password);
	}

	@Test
	public void aRegisteredUserHasTheGivenNicknameAndLogsInWithTheGivenPassword() throws Exception {
		Activity game = StandIn.game();
		SdkAPI.initAPI(game, 100, 1);
		// nanoTime gives a fresh name each run, so registration never meets an existing user.
		String name = "reg" + System.nanoTime();

		Account me = (Account) AccountAPI.reg(game, name, "pw1", "Nick", "n@example.org", 0).body;
		assertEquals("Nick", me.nickname);

		AccountAPI.logoutWithoutThread(game);
		assertEquals(me.uid, ((Account) AccountAPI.login(game, name, "pw1", true, true).body).uid);
	}

	@Test
	public void theLoginRecordsListAUserWhoGaveNoNicknameBesideTheGuest() throws Exception {
		Activity game = StandIn.game();
		SdkAPI.initAPI(game, 100, 1);
		AccountAPI.reg(game, "reg" + System.nanoTime(), "pw1", "", "n@example.org", 0);

		// Two records: the guest from initAPI and the registered user, even though that user gave
		// an empty nickname.
		assertEquals(2, AccountAPI.getLoginRecords(game).size());
	}
}
