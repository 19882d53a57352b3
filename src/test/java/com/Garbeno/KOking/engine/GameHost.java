package com.Garbeno.KOking.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts EngineActivity in the Robolectric host as the launcher does. The host lacks two parts of a
 * device: the gdx native library (never loaded) and media decoding (every track reads as playable).
 */
public final class GameHost {

	/**
	 * Sets up the host before the activity is built, so the engine never tries to load the gdx
	 * native library and every music track loads.
	 */
	public static EngineActivity start() {
		GdxNativesLoader.disableNativesLoading = true;
		// Gives every data source default media info; the shadow player then treats each track as
		// playable.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		return Robolectric.buildActivity(EngineActivity.class).create().start().resume().visible().get();
	}

	/** The newest dialog on screen once the main thread has run what was posted, or null. */
	public static Dialog shownDialog() {
		// Runs posted work first, so a dialog shown through a post counts.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so only a showing one is returned.
		return d != null && d.isShowing() ? d : null;
	}

	/** What the screen shows: the visible views, one a line, indented by depth, with their text. */
	public static String describe(View v, String indent) {
		// A view that is not VISIBLE is left out together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// An anonymous class has an empty simple name, so its superclass names the view.
		Class<?> type = v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass();
		StringBuilder out = new StringBuilder(indent + type.getSimpleName());
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" \"").append(((TextView) v).getText()).append('"');
		}
		out.append('\n');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.append(describe(((ViewGroup) v).getChildAt(i), indent + "  "));
			}
		}
		return out.toString();
	}
}
