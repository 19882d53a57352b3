package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertTrue;

import com.telrelix.gamecenter.sdk.offline.api.AnalysisAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AnalysisThread;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

	@Test
	public void eventsReachTheLogEndpoint() throws Exception {
		SdkAPI.initAPI(StandIn.game(), 100, 1);
		Robolectric.buildService(AnalysisService.class).create().startCommand(0, 1);

		Event.sendHomeScrollEvent();

		final String type = "\"type\":" + Event.TYPE_HOME_SCROLL;
		StandIn.waitFor(() -> sent(type));
		assertTrue(sent(type));
	}

	private static boolean sent(String type) throws Exception {
		for (Map<String, String> each : StandIn.server().received("Initlog/writeLog")) {
			if (each.get("data").contains(type) && "100".equals(each.get("game_id"))) {
				return true;
			}
		}
		return false;
	}

	/** The sender thread never ends by itself. */
	@After
	public void stopSender() throws Exception {
		StandIn.waitFor(() -> Global.config != null);
		Field thread = AnalysisAPI.class.getDeclaredField("thread");
		thread.setAccessible(true);
		((AnalysisThread) thread.get(null)).stopThread();
	}
}
