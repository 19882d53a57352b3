/*
 * Sends analytics through UMGameAgent. Init, lifecycle, kill and payment calls pass straight
 * through with mAct, while custom events gather key/value pairs per event name. The first add
 * registers the fixed names from setEventMap, and each add then stores its pair in that event's
 * map. evtCommit sends a registered event with its map and then swaps in an empty map; an
 * unregistered event is sent by name alone.
 */
package com.cl.fee.utilclass.appanaly;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计的包装类，显然也就是实现类
 *
 */
public class UmengAnaly extends AppAnalyAbs {

    private HashMap allMap = new HashMap();
    private boolean isSet;

    public UmengAnaly(Activity mAct) {
        // mAct is still null while the constructor runs, so the given Activity is always stored.
        if (this.mAct == null) {
            this.mAct = mAct;
        }
    }

    @Override
    public void add(String evtName, String strId, String index) {

        if (!isSet) {
            setEventMap();
            isSet = true;
        }
        Map map = getMapOfId(evtName);
        map.put(strId, index);
    }

    @Override
    public void addNewEvt(String evtName, boolean mustSave) {

        // With mustSave false nothing is registered, and an already registered name keeps its map
        // and the pairs in it.
        if (allMap.get(evtName) == null && mustSave) {
            allMap.put(evtName, new HashMap());
        }
    }

    void clear(String evt_name) {
        if (allMap.containsKey(evt_name)) {
            // Putting in a new map instead of emptying the old one leaves the map already handed
            // to onEvent untouched.
            allMap.put(evt_name, new HashMap());
        } else {
            Log.e("um", "map集中不包含该事件对应的map");
        }
    }

    @Override
    public void evtCommit(Context context, String evtName) {

        if (getMapOfId(evtName) == null) {
            UMGameAgent.onEvent(context, evtName);
        } else {
            // For example, after add("roleDeath","hp","0") a commit sends {hp=0}, and the next
            // commit of roleDeath sends an empty map.
            UMGameAgent.onEvent(context, evtName, getMapOfId(evtName));
            clear(evtName); // 数据打包后即清空！
        }

    }

    public HashMap getMapOfId(String evtName) {
        if (allMap.containsKey(evtName)) {
            return (HashMap) allMap.get(evtName);
        } else {
            return null;
        }
    }

    @Override
    public void init() {
        super.init();
        // Debug mode is switched on before init, on every run.
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(mAct);
        Log.i("", "um-init");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(mAct);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(mAct);
        Log.v("", "onPause");
    }

    @Override
    public void killProcess() {
        super.killProcess();
        UMGameAgent.onKillProcess(mAct);
    }

    @Override
    public void pay(double cash, String okey, int count, double price, int type) {
        super.pay(cash, okey, count, price, type);
        UMGameAgent.pay(cash, okey, count, price, type);
    }

    /**
     * 自定义的事件名称在此处初始化。
     */
    public void setEventMap() {// 初始化一个空的事件map

        addNewEvt("exitGame", true);// 退出游戏
        addNewEvt("firstProp", true);// 商城第一个道具
        addNewEvt("roleDeath", true);// 主角死亡
        addNewEvt("sellShow", true);// 商业展示
        addNewEvt("maxLevel", true);// 游戏大关
    }
}
