package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreJobTest {

	@Test
	public void uploadedScoresComeBackInTheRanking() throws Exception {
		SdkAPI.initAPI(StandIn.game(), 100, 1);
		int me = AccountAPI.getCurrentAccount().uid;

		// Scores of 500, 700 and 600 go to ranking 41. The ranking keeps 700, the highest, not the
		// last one sent.
		SingleAPI.commitScore(500, 41);
		assertEquals(1, SingleAPI.uploadScore(700, null, -1, -1, null, 41).status);
		SingleAPI.commitScore(600, 41);

		JSONArray rank = new JSONObject(SingleAPI.getRankData(41, 10, null)).getJSONArray("rank");
		// -1 stands for "not in the ranking", so a missing entry fails the assertion below.
		int mine = -1;
		for (int i = 0; i < rank.length(); i++) {
			if (rank.getJSONObject(i).getInt("uid") == me) {
				mine = rank.getJSONObject(i).getInt("score");
			}
		}
		assertEquals(700, mine);
		// Scores are kept per ranking id, so ranking 42 stays empty.
		assertEquals(0, new JSONObject(SingleAPI.getRankData(42, 10, null)).getJSONArray("rank").length());
	}
}
