/*
 * Reads a bundled asset, cuts an app id and an app key out of its text, and uses them to fill a
 * MiAppInfo that onCreate passes to MiCommplatform.Init when the application starts. getappid and
 * getappkey each open and read the whole asset on their own, so they can be called in any order.
 * onCreate calls getappid first, keeps the result in the shared static appID and then parses it as
 * an integer.
 */
package com.telrelix.PaymentSdkV2.Payments.MI;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;

import java.io.IOException;
import java.io.InputStream;

public class PaymentInitMI extends Application{
    /**
     * Static so other classes can read the settings once onCreate has filled them; it is null
     * before that.
     */
    public static MiAppInfo appInfo;
    private static Activity mActivity = null;

    public static String appID = "";
    public static String getappid() {
        String appid = "";
        try {
            // 读取assets文件夹下的文件
            InputStream is = PaymentJoy.class.getClassLoader().getResourceAsStream("assets/cha.chg");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            String result = new String(buffer);
            Log.e("读取信息", result+"");
            // Takes the text from the end of "appId=" up to the start of "appkey"; for example,
            // "appId=123appkey=..." gives "123". Any separator between the two stays in the
            // result.
            appid = result.substring(result.indexOf("appId=")+6, result.indexOf("appkey"));
            Log.e("appid ==> ", appid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appid;
    }

    public static String getappkey(){
        String appkey = "";
        try {
            InputStream is = PaymentJoy.class.getClassLoader().getResourceAsStream("assets/cha.chg");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            String result = new String(buffer);
            // Same cut for the key: the text after "appkey=" up to where "append" begins.
            appkey = result.substring(result.indexOf("appkey=")+7, result.indexOf("append"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return appkey;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化 appInfo，将应用相关的信息设置进去
        appInfo = new MiAppInfo();
        appID = getappid();
        // parseInt throws if the extracted id holds anything but digits, so onCreate fails before
        // Init is reached.
        appInfo.setAppId(Integer.parseInt(appID));//appId 必须是整数
        Log.e("appID ==> ", Integer.parseInt(appID) + "");
        appInfo.setAppKey(getappkey());
        appInfo.setAppType(MiGameType.offline);

        //初始化 SDK
        MiCommplatform.Init(this,appInfo);
    }
}
