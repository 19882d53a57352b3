package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telrelix.PaymentSdkV2.Payments.Sms.SmsActivity;
import com.telrelix.cmgsingledemo.R;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsActivityTest {
	private HttpServer server;
	private final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();

	@Before
	public void startPayServer() throws Exception {
		// Port 0 lets the system pick a free port. The port actually bound is then put in the
		// paysdk.server property, so the SDK posts its status here.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				InputStream in = ex.getRequestBody();
				// The "\\A" delimiter reads the whole body as one token. Each post is queued as
				// "URI body" so a test can match on both.
				posts.add(ex.getRequestURI() + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				// A length of -1 sends the 200 with no response body.
				ex.sendResponseHeaders(200, -1);
				ex.close();
			}
		});
		server.start();
		System.setProperty("paysdk.server", "127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopPayServer() {
		server.stop(0);
		// The shadow SmsManager keeps the last sent message across tests, so it is cleared here.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	private SmsActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsActivity.class)
				.putExtra("Fee", "20").putExtra("channelId", "c1").putExtra("gameId", "g1")
				.putExtra("cpId", "p1").putExtra("param1", "2").putExtra("param2", "技能升级");
		ActivityController<SmsActivity> c = Robolectric.buildActivity(SmsActivity.class, intent).setup();
		return c.get();
	}

	private static void answerSent(int code) throws Exception {
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Sending the sent-intent with a result code stands in for the radio's report. The looper
		// is then idled so the activity handles it before the test goes on.
		sent.getSentIntent().send(code);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmSendsBothSmsAndBackReportsThePayStatus() throws Exception {
		SmsActivity act = open();
		assertEquals("短信支付", ((TextView) act.findViewById(R.id.lt_sms_title)).getText().toString());
		assertEquals("2元", ((TextView) act.findViewById(R.id.lt_sms_amount)).getText().toString());
		assertEquals("支付描述：技能升级", ((TextView) act.findViewById(R.id.lt_sms_desc)).getText().toString());
		assertTrue(((TextView) act.findViewById(R.id.lt_sms_tip)).getText().toString().contains("点击确定即同意"));

		Button confirm = (Button) act.findViewById(R.id.lt_sms_confirm);
		confirm.performClick();
		ShadowSmsManager.TextSmsParams first = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1065800810115829", first.getDestinationAddress());
		// The text carries cpId p1, gameId g1 and channelId c1, in that order, after "02#".
		assertEquals("02#p1g1c1", first.getText());

		answerSent(Activity.RESULT_OK);
		// After the first SMS is reported sent, the tip asks the player to press confirm again.
		assertTrue(((TextView) act.findViewById(R.id.lt_sms_tip)).getText().toString().contains("再次点击确定"));
		// The clock is moved on 6 s rather than waited out, for the button to return to its
		// confirm text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("确认发送", confirm.getText().toString());

		confirm.performClick();
		// The second SMS goes to a different number from the first.
		assertEquals("1065800810125829", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		answerSent(Activity.RESULT_OK);
		assertTrue(act.isFinishing());
		// A finished payment ends the activity with RESULT_FIRST_USER.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(act).getResultCode());
		// The status post may reach the server after the activity finishes, so the queue is polled
		// for up to 10 s.
		String post = posts.poll(10, TimeUnit.SECONDS);
		// Status 0 follows two sent SMS.
		assertTrue(post, post.startsWith("/?c=coin&a=consume2 status=0&imei="));
		assertTrue(post, post.endsWith("&type=2"));

		SmsActivity again = open();
		// Backing out without confirming reports status 2 instead.
		again.findViewById(R.id.lt_sms_back).performClick();
		assertTrue(again.isFinishing());
		post = posts.poll(10, TimeUnit.SECONDS);
		assertTrue(post, post.startsWith("/?c=coin&a=consume2 status=2&imei="));
	}
}
