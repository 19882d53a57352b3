package com.rensalor.st.sms;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each test starts as a new process would: without the crash handler that the payment layer
 * (SMSUtil.setCatch) left behind for an earlier test's activity. That handler shows its dialog
 * on that gone activity, fails, and handles its own failure again, without end.
 */
public class FreshProcess extends RunListener {
	@Override
	public void testStarted(Description description) {
		// Runs before every test. null brings back the default handling of uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}
}
