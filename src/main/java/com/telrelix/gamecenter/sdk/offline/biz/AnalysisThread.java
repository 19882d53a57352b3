package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

/**
 * Polls EventManager in a busy loop with no sleep, sending a batch either when postIntervalTime
 * has passed or when the queue reaches queueCapacity.
 */
public class AnalysisThread extends Thread {
	private volatile boolean isRunning = true;
	private long lastTime = 0;
	
	
	@Override
	public void run() {
		while (isRunning) {
			try {
				long curTime = System.currentTimeMillis();
				if (curTime - lastTime > Global.config.postIntervalTime
						&& EventManager.getInstance().getCount() > 0) {
					EventManager.getInstance().sendEvents(Global.config.queueCapacity);
					lastTime = curTime;
				}
				// A full queue is flushed at once, regardless of the interval.
				if (EventManager.getInstance().getCount() >= Global.config.queueCapacity) {
					EventManager.getInstance().sendEvents(Global.config.queueCapacity);
					lastTime = curTime;
				}
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
	}
	
	public void stopThread(){
		isRunning = false;
	}
	
	/**
	 * lastTime is set after start, so the first timed send waits a full interval rather than
	 * firing immediately.
	 */
	@Override
	public synchronized void start() {
		super.start();
		lastTime = System.currentTimeMillis();
	}
	
	
}
