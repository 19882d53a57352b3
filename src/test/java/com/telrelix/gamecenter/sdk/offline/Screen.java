package com.telrelix.gamecenter.sdk.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The SDK's screens under Robolectric: storage mounted, the main looper run while workers finish. */
final class Screen {
	/**
	 * prepare runs first, so the game starts without state left by an earlier test.
	 */
	static Activity game() throws Exception {
		prepare();
		return StandIn.game();
	}

	/** As in a new process: no banner view and no package receiver from an earlier test. */
	static void prepare() throws Exception {
		// The SDK's screens use external storage, so it is reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		forget(SdkAPI.class, "staBannerView");
		forget(SingleAPI.class, "receiver");
	}

	/**
	 * Clears a static field by name. The field must be static, since the owner instance is null.
	 */
	private static void forget(Class<?> owner, String field) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs what the SDK's threads posted to the main thread until done holds (20 s at most). */
	static void runUntil(Callable<Boolean> done) throws Exception {
		// 400 rounds of 50 ms give 20 s. On timeout it returns without failing, so the assertion
		// after it reports the failure.
		for (int i = 0; i < 400; i++) {
			// The main looper is run before each check, since the SDK's threads post their results
			// there.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
	}

	/** Runs what on the thread that draws the view (a dialog may have its own) and waits for it. */
	static <T> T inside(View view, Callable<T> what) throws Exception {
		// The task is posted to the view, so it runs on that view's thread even when a dialog has
		// its own looper.
		FutureTask<T> task = new FutureTask<T>(what);
		view.post(task);
		runUntil(task::isDone);
		// If runUntil timed out, the 1 s timeout here throws. An exception from what is rethrown
		// wrapped in an ExecutionException.
		return task.get(1, TimeUnit.SECONDS);
	}

	/** Runs the service the SDK last started, as the system would. */
	static <T extends Service> T runStartedService(Class<T> type) {
		Intent intent;
		// Skips started services of other types. If none matches, intent ends up null and the
		// service is built without an intent.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	/** The texts a view tree shows, in order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		for (TextView text : find(view, TextView.class)) {
			// Empty texts are skipped, so placeholder TextViews do not shift positions in the
			// list.
			if (text.getText().length() > 0) {
				out.add(text.getText().toString());
			}
		}
		return out;
	}

	/** The views of a type in a tree, in order. */
	static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> out = new ArrayList<T>();
		// Pre-order and depth first: a view comes before its children, and siblings keep layout
		// order.
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return out;
	}
}
