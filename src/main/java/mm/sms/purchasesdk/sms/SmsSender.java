/*
 * Sends a purchase text message to the address PurchaseUtil supplies and asks for broadcasts once
 * it is sent and once it is delivered. It then starts an SmsResultThread that reports back through
 * the caller's Message. Before that thread starts, a static flag shared by all SmsResultThread
 * instances is reset. getStatusCode reports whether the SMS config file is present.
 */
package mm.sms.purchasesdk.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;

import java.io.File;

import mm.sms.purchasesdk.f.PurchaseLog;
import mm.sms.purchasesdk.f.PurchaseUtil;

/**
 * 短信发送模块
 */
public class SmsSender {

    private String TAG = "SMSManager";

    /**
     * 发送短信消息
     * 
     * @param msgTxt 短信内容
     */
    public void sendMessage(String msgTxt, Message handler) {

        String address = PurchaseUtil.getSmsAddress();

        PurchaseLog.log(TAG, "send message address:" + address);
        PurchaseLog.log(TAG, "send message:" + msgTxt);

        SmsManager smsManager = SmsManager.getDefault();

        try {
            Intent sentIntent = new Intent(SMSReceiver.SENT_ACTION);
            Intent deliveryIntent = new Intent(SMSReceiver.DELIVERED_ACTION);
            // Both PendingIntents use request code 0 and flags 0 on the application context.
            smsManager.sendTextMessage(
                    address,
                    null,
                    msgTxt,
                    PendingIntent.getBroadcast(PurchaseUtil.getContext().getApplicationContext(), 0,
                            sentIntent, 0),
                    PendingIntent.getBroadcast(PurchaseUtil.getContext().getApplicationContext(), 0,
                            deliveryIntent, 0));
            SmsResultThread smsresult = new SmsResultThread(PurchaseUtil.getSmsResultParam(), handler);
            // Clearing the shared flag before start keeps a value left by an earlier send from
            // being read as this send's result.
            SmsResultThread.setResultReceived(false);
            smsresult.start();

        } catch (Exception e) {
            // If sending throws, no result thread starts and the handler gets nothing.
            e.printStackTrace();
        }

    }

    /**
     * 获取SmsSender模块初始化状态码
     * 
     * @return 短信配置文件存在时为 1000，否则为 1104
     */
    public int getStatusCode() {
        // Stays 1104 unless the config file exists.
        int code = 1104;
        String sms_xml = PurchaseUtil.getSmsFilePath();
        File file = new File(sms_xml);
        if (file.exists()) {
        	code = 1000;
        }
        return code;
    }
}
