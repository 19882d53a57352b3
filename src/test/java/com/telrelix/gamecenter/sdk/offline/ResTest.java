package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResTest {

	@Test
	public void textsComeFromTheTableAndAnUnknownKeyComesBackAsItIs() {
		Context context = RuntimeEnvironment.getApplication();
		// The table text takes three arguments, and the line break is passed as the second one.
		assertEquals("Current version: 1.0\nNew version: 1.1",
				String.format(Res.getString(context, "lab_update_info"), "1.0", "\n", "1.1"));
		// An unknown key returns the key itself, not null and not an exception.
		assertEquals("no_such_text", Res.getString(context, "no_such_text"));
	}
}
