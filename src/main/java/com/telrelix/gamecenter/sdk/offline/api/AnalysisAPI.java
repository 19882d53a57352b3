/*
 * Starts and stops the analytics pipeline, and records events through the EventManager singleton.
 * init loads Global.config once and marks the SDK ready. If logging is enabled it starts the
 * AnalysisThread sender and replays events that were cached before the config existed. All three
 * methods synchronize on the class, so init, stop and writeEvent never run at the same time.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AnalysisThread;
import com.telrelix.gamecenter.sdk.offline.biz.ConfigBiz;
import com.telrelix.gamecenter.sdk.offline.biz.EventManager;
import com.telrelix.gamecenter.sdk.offline.models.Event;

public class AnalysisAPI {
    private static AnalysisThread thread = null;
	public static synchronized void init(){
		ConfigBiz configBiz = new ConfigBiz(Global.gameContext);

		// 已经初始化过则直接返回
		if (Global.config != null) {
			return;
		}

		// Repeats until loadConfig returns something. loadConfig already falls back to the bundled
		// config.ini, so this only repeats while both the network and the bundled file fail.
		while (Global.config == null) {
			Global.config = configBiz.loadConfig();
		}

		Global.hasReady = true;

		/*	读取配置文件完毕*/
		if (!Global.config.isSendLog) {
			return;
		}

		// The sender thread is started only when sending logs is enabled, so stop has nothing to
		// do when isSendLog was false.
		thread = new AnalysisThread();
		thread.start();
		//将没有发送完成的日志重新放入日志队列中
		EventManager.getInstance().flushSend();
	}
	
	/** Stops the background sender that init started (AnalysisService.onDestroy). */
	public static synchronized void stop(){
		if (thread != null) {
			thread.stopThread();
		}
	}

	/**
	 * Events written before init has loaded the config are held by EventManager and only queued
	 * when init calls flushSend.
	 */
	public static synchronized void writeEvent(Event event){
		EventManager.getInstance().writeEvent(event);
	}
	
	
}
