/*
 * Pairs an App, built from the nested data object, with an energy count; both keys are optional,
 * and a failed read is logged and leaves any later field at its default.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

/**
 * 能量任务类
 */

public class EnergyTask {

	public static final String PARAM_DATA = "data";
	public static final String PARAM_ENERGE = "energy";

	// App
	public App app;
	// 能量
	public int energy;

	public EnergyTask() {
	}

	public EnergyTask(JSONObject jsonObject) {
		try {
			if (jsonObject.has(PARAM_DATA)) {
				app = new App(jsonObject.getJSONObject(PARAM_DATA));
			}
			if (jsonObject.has(PARAM_ENERGE)) {
				energy = jsonObject.getInt(PARAM_ENERGE);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

}
