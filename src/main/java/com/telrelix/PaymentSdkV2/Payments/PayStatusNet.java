package com.telrelix.PaymentSdkV2.Payments;

import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.URIConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the pay server how an SMS charge went (status 0 sent, 2 tried or failed, 3 left unpaid;
 * type 2 = SMS). Runs on PostPayStatusThread; every error is only logged.
 */
public class PayStatusNet {

	public void postPayStatusToServer(int payStatus, String imei, int payType) {
		HttpURLConnection conn = null;
		try {
			String url = URIConfig.POST_PAY_STATUS_URL;
			conn = (HttpURLConnection) new URL(url.contains("://") ? url : "http://" + url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// A null imei makes URLEncoder throw NullPointerException, which is only logged.
			String body = "status=" + payStatus + "&imei=" + URLEncoder.encode(imei, "UTF-8") + "&type=" + payType;
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Waits for the server's reply status. The response body is never read.
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
