package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cl.fee.utilclass.appanaly.LTAnaly;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

	@Test
	public void theGamesAnalyticsInitLogsInAndItsFeeEventsReachTheServer() throws Exception {
		Activity game = StandIn.game();
		// Logs from earlier tests stay on the server, so only those after this count are checked.
		int before = StandIn.server().received("game/writeLog").size();
		LTAnaly analy = new LTAnaly(game, 77);
		analy.init();
		// init logs in without blocking, so the test waits for the account to be set.
		StandIn.waitFor(() -> AccountAPI.getCurrentAccount() != null);
		assertNotNull(AccountAPI.getCurrentAccount().token);

		analy.addNewEvt("daysPayFee", true);
		analy.add("daysPayFee", "计费流程", "item-3");
		analy.evtCommit(game, "daysPayFee");

		List<Map<String, String>> logs = StandIn.server().received("game/writeLog");
		assertEquals(before + 1, logs.size());
		// The "item-3" added above is logged as "item":"3".
		assertTrue(logs.get(before).get("data").contains("\"item\":\"3\""));
		// The request carries the current token and the app id 77 given to the constructor.
		assertEquals(AccountAPI.getCurrentAccount().token.value, logs.get(before).get("token"));
		assertEquals("77", logs.get(before).get("app_id"));

		analy.evtCommit(game, "daysPayFee"); // committed again: nothing stored, the event alone is sent
		logs = StandIn.server().received("game/writeLog");
		assertEquals(before + 2, logs.size());
		assertFalse(logs.get(before + 1).get("data").contains("item"));
	}
}
