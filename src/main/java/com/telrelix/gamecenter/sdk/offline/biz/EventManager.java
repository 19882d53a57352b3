/*
 * Process-wide singleton that queues analytics events and sends them in batches. writeEvent passes
 * each event through canWrite, which checks the event's level bits against Global.config.level.
 * Events that arrive before a config is loaded go into cacheEvents, and flushSend later pushes
 * them through writeEvent again. count mirrors how many events are queued: it goes up when an
 * event is written and down when sendEvents removes a batch after posting it through EventNet.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.EventQueue;
import com.telrelix.gamecenter.sdk.offline.net.EventNet;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventManager {
	private EventNet eventNet = new EventNet(Global.gameContext);
	private static EventManager mInstance = null;
	private EventQueue eventQueue = new EventQueue();
	private int count = 0;

	private final ArrayList<Event> cacheEvents = new ArrayList<Event>();

	/**
	 * Returns true only when every bit of the event's level is set in the configured level. For
	 * example, level 4 with config level 6 gives 4 & 6 = 4, so the event passes, while config
	 * level 2 gives 0, so it is refused. With no config yet, the event is cached and false is
	 * returned, so it is not queued now.
	 */
	private boolean canWrite(Event ev) {
		try {
			if (Global.config == null) {
				cacheEvents.add(ev);
			} else {
				return (ev.getLevel() & Global.config.level) == ev.getLevel();
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return false;
	}

	public static EventManager getInstance() {
		if (mInstance == null) {
			mInstance = new EventManager();
		}
		return mInstance;
	}

	private JSONArray parseEvents(List<Event> events) {
		if (events == null || events.size() <= 0) {
			return null;
		}
		JSONArray jsonArray = new JSONArray();
		int length = events.size();
		for (int i = 0; i < length; i++) {
			Event ev = events.get(i);
			JSONObject item = ev.toJSONObject();
			if (item != null) {
				jsonArray.put(item);
			}
		}
		return jsonArray;
	}

	private synchronized List<Event> readEvents(int num) {
		return eventQueue.read(num);
	}

	/**
	 * count never goes below zero: with count 3, removing 5 leaves 0.
	 */
	private synchronized void removeEvents(int num) {
		eventQueue.remove(num);
		if (count > num) {
			count -= num;
		} else {
			count = 0;
		}
	}

	/**
	 * Meant to run once Global.config is set, so each cached event goes through the level filter
	 * this time.
	 */
	public void flushSend() {
		Log.i("debug", "flush send log");
		for (Event ev : cacheEvents) {
			if (ev != null) {
				writeEvent(ev);
			}
		}
		cacheEvents.clear();
	}

	public synchronized int getCount() {
		return count;
	}

	/**
	 * Reads up to num events, sends them as one JSON array, then removes num entries from the
	 * queue. The whole step holds this object's lock, so writeEvent waits until the send is done.
	 */
	public synchronized void sendEvents(int num) {
		List<Event> events = readEvents(num);
		JSONArray jsonArray = parseEvents(events);
		eventNet.sendEvents(jsonArray);
		removeEvents(num);
	}

	public synchronized void writeEvent(Event ev) {
		if (canWrite(ev)) {
			eventQueue.write(ev);
			count++;
		}
	}

}
