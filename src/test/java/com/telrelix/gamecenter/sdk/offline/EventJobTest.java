package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AnalysisThread;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

	@Test
	public void eventsReachTheLogEndpointUntilTheServiceStops() throws Exception {
		SdkAPI.initAPI(StandIn.game(), 100, 1);
		ServiceController<AnalysisService> service =
				Robolectric.buildService(AnalysisService.class).create().startCommand(0, 1);
		try {
			Event.sendHomeScrollEvent();

			final String type = "\"type\":" + Event.TYPE_HOME_SCROLL;
			StandIn.waitFor(() -> sent(type));
			assertTrue(sent(type));
		} finally {
			StandIn.waitFor(() -> Global.config != null);
			service.destroy();
		}
		StandIn.waitFor(() -> !senderRunning());
		assertFalse(senderRunning());
	}

	private static boolean sent(String type) throws Exception {
		for (Map<String, String> each : StandIn.server().received("Initlog/writeLog")) {
			if (each.get("data").contains(type) && "100".equals(each.get("game_id"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean senderRunning() {
		for (Thread each : Thread.getAllStackTraces().keySet()) {
			if (each instanceof AnalysisThread) {
				return true;
			}
		}
		return false;
	}
}
