package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

	/** The calls the game's LTAnaly makes: init, the log switch, then its fee events. */
	@Test
	public void initLogsInAndTheGamesLogsReachTheServer() throws Exception {
		Activity game = StandIn.game();
		int before = StandIn.server().received("game/writeLog").size();
		SingleAPI.initAPI(game, 77, 1);
		assertTrue(new JSONObject(SingleAPI.getLogInit()).getJSONObject("data").getBoolean("clFee"));
		StandIn.waitFor(() -> AccountAPI.getCurrentAccount() != null);
		assertNotNull(AccountAPI.getCurrentAccount().token);

		assertTrue(SingleAPI.sendLog("{\"id\":\"clFee\",\"item\":\"3\"}"));

		List<Map<String, String>> logs = StandIn.server().received("game/writeLog");
		assertEquals(before + 1, logs.size());
		assertTrue(logs.get(before).get("data").contains("\"item\":\"3\""));
		assertEquals(AccountAPI.getCurrentAccount().token.value, logs.get(before).get("token"));
		assertEquals("77", logs.get(before).get("app_id"));
	}
}
