package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telrelix.gamecenter.sdk.offline.api.AnalysisAPI;

/**
 * Runs AnalysisAPI.init, which loads the log config over the network, off the main thread;
 * stopping the service (SingleAPI.finalizeAPI) stops the event sender that init started.
 */
public class AnalysisService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start launches a new thread, so repeated starts call init again.
		new Thread() {
			public void run() {
				AnalysisAPI.init();
			}
		}.start();
		// The service is not recreated after its process is killed, so init runs only on an
		// explicit start.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		AnalysisAPI.stop();
		super.onDestroy();
	}
}
