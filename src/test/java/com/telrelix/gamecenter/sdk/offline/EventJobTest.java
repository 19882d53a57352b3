package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AnalysisThread;
import com.telrelix.gamecenter.sdk.offline.biz.EventManager;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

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

			// This matches the "type":N fragment of the JSON that the event writes into the data
			// field.
			final String type = "\"type\":" + Event.TYPE_HOME_SCROLL;
			StandIn.waitFor(() -> sent(type));
			assertTrue(sent(type));

			Event.sendClickBannerEvent(42);
			StandIn.waitFor(() -> sent("\"data\":\"20|42|\""));
			assertTrue(sent("\"data\":\"20|42|\""));
		} finally {
			// The finally block runs even when an assertion fails, so the service never outlives
			// the test.
			StandIn.waitFor(() -> Global.config != null);
			service.destroy();
		}
		// Destroying the service must end its sender thread. The thread is found by type among all
		// live threads.
		StandIn.waitFor(() -> !senderRunning());
		assertFalse(senderRunning());
	}

	@Test
	public void aBatchOfThreeSendsThreeEventsAndTheNextBatchTheRest() throws Exception {
		SdkAPI.initAPI(StandIn.game(), 100, 1);
		ServiceController<AnalysisService> service =
				Robolectric.buildService(AnalysisService.class).create().startCommand(0, 1);
		// The service is started and stopped so that no background sender drains the queue while
		// the batches are counted.
		StandIn.waitFor(() -> Global.config != null);
		service.destroy();
		StandIn.waitFor(() -> !senderRunning());
		// This flushes events queued earlier, so only the five added below are left.
		EventManager.getInstance().sendEvents(Integer.MAX_VALUE);
		for (int action = 1; action <= 5; action++) {
			Event.sendGameClickEvent(action);
		}
		// Received requests pile up across calls, so only those after this count belong to this
		// test.
		int before = StandIn.server().received("Initlog/writeLog").size();

		// Five events in batches of 3 go out as one send of 3, then one of the remaining 2.
		EventManager.getInstance().sendEvents(3);
		EventManager.getInstance().sendEvents(3);
		List<Map<String, String>> batches = StandIn.server().received("Initlog/writeLog");
		assertEquals(before + 2, batches.size());
		assertEquals(3, new JSONArray(batches.get(before).get("data")).length());
		assertEquals(2, new JSONArray(batches.get(before + 1).get("data")).length());
	}

	private static boolean sent(String type) throws Exception {
		for (Map<String, String> each : StandIn.server().received("Initlog/writeLog")) {
			// The game_id 100 is the id given to initAPI.
			if (each.get("data").contains(type) && "100".equals(each.get("game_id"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean senderRunning() {
		for (Thread each : Thread.getAllStackTraces().keySet()) {
			// Any AnalysisThread counts, including one still alive from another test.
			if (each instanceof AnalysisThread) {
				return true;
			}
		}
		return false;
	}
}
