package com.cl.fee.utilclass.appanaly;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LT统计的包装类，显然也就是实现类
 */
public class LTAnaly extends AppAnalyAbs {

	private boolean isSet;
	/**
	 * Defaults to on, so events are sent if init never runs or its log-init response is empty.
	 */
	private boolean clFee_switch = true;
	private HashMap allMap = new HashMap();
	private JSONObject jObj_evtJson,jObj_logSwithc;
	private int gameId;

	public LTAnaly(Activity mAct,int id) {
		this.mAct = mAct;
		this.gameId = id;
	}

	@Override
	public void add(String evtName, String strId, String index) {
		if(!clFee_switch){
			return;
		}
		// The per-event maps are built lazily on the first add.
		if(!isSet){
			setEventMap();
			isSet = true;
		}
		// Returns null for event names never registered through addNewEvt, so only registered
		// names are added to; the others are dropped.
		Map map = getMapOfId(evtName);
		if (map != null) {
			map.put(strId , index);
		}
	}

	@Override
	public void addNewEvt(String evtName,boolean mustSave){

		if(allMap.get(evtName)==null && mustSave){
			allMap.put(evtName,new HashMap());
		}
	}

	void clear (String evt_name){
		if( allMap.containsKey(evt_name) ){
			allMap.put(evt_name,new HashMap());
		}else{
			Log.e("um","map集中不包含该事件对应的map");
		}
	}

	@Override
	public void evtCommit(Context context, String evtName) {
		if(!clFee_switch){
			return;
		}
		if (evtName.indexOf("Fee") != -1) {
			Map value = getMapOfId(evtName);
			Map data = new HashMap();
			data.put("id","clFee");
			data.put("event", evtName);

			if (value != null) {
				// Expects the value stored under "计费流程" as pairs joined by "**", each key and
				// value joined by "-"; for example "a-1**b-2" yields a=1 and b=2. With none stored (the
				// event committed again, or without its billing value) only the id and event are sent.
				String str = (String) value.get("计费流程");
				// 多个参数条件时:
				String[] mutiKV = str == null ? new String[0] : str.split("\\*\\*");
				for(String str_s : mutiKV) {
					String[] kv = str_s.split("\\-");
					for(int i =0 ;i< kv.length;i++) {
						data.put(kv[0], kv[1]);
					}
				}
				// Resets the event's map to empty so the next commit starts fresh.
				clear(evtName); // 数据打包后即清空！
			}
			jObj_evtJson = new JSONObject(data);
			SingleAPI.sendLog(jObj_evtJson.toString());
			Log.v("lt_send!",jObj_evtJson.toString()+"");
		}
	}

	public void evtCommitSelf(Context context, String evtName) {
	}

	public HashMap getMapOfId(String evtName) {
		if( allMap.containsKey(evtName) ){
			return (HashMap) allMap.get(evtName);
		}else{
			return null;
		}
	}

	@Override
	public void init() {
		super.init();
		SingleAPI.initAPI(mAct, gameId, 1);
		Log.v("", "init");
		String initStr = SingleAPI.getLogInit();
		try {
			if(initStr !=null && !initStr.equalsIgnoreCase("")) {
				// The switch is read from the "data" object's "clFee" boolean; a parse failure
				// keeps the previous value.
				jObj_logSwithc = new JSONObject(initStr).getJSONObject("data");
				clFee_switch = jObj_logSwithc.getBoolean("clFee");
			}
			Log.v("", "switch"+clFee_switch);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自定义的事件名称在此处初始化。
	 */
	public void setEventMap(){//初始化一个空的事件map

		addNewEvt("daysPay",true);
	}
}
