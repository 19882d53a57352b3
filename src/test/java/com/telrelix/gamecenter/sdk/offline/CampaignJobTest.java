package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each call returns the server's raw JSON string, and the test reads fields straight from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {

	@Test
	public void bigbearAndShareCallsReturnTheServersAnswer() throws Exception {
		SdkAPI.initAPI(StandIn.game(), 100, 1);
		int me = AccountAPI.getCurrentAccount().uid;

		// The score goes in as a string, and the answer echoes it back as a number under
		// data.score.
		assertEquals(900, new JSONObject(SdkAPI.addRankData("900")).getJSONObject("data").getInt("score"));
		JSONObject mine = new JSONObject(SdkAPI.getAddRank("1")).getJSONObject("data").getJSONObject("my");
		assertEquals(me, mine.getInt("uid"));
		assertEquals(900, mine.getInt("score"));

		// The key is made from the account's uid. The first redeem gets status 1 and the repeat on
		// the same key gets 0.
		String key = "K" + me;
		assertEquals(1, new JSONObject(SdkAPI.getCDKey(key)).getInt("status"));
		assertEquals(0, new JSONObject(SdkAPI.getCDKey(key)).getInt("status"));
		assertEquals("2", new JSONObject(SdkAPI.shareApp("2")).getJSONObject("data").getString("type"));
	}
}
