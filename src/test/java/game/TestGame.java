package game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import com.Garbeno.KOking.engine.EngineActivity;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.cl.base.GameMusicPlayer;

/** The statics EngineActivity.onCreate leaves for the game, with the handler's messages kept. */
public final class TestGame {
	public static final List<Integer> sent = new ArrayList<Integer>();

	public static Activity start() {
		GdxNativesLoader.disableNativesLoading = true;
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		sent.clear();
		EngineActivity.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message m, long when) {
				sent.add(m.what);
				return true;
			}
		};
		EngineActivity.musicPlayer = new GameMusicPlayer(act);
		EngineActivity.screenWidth = 800;
		EngineActivity.screenHeight = 480;
		GameState.soundEffectOn = false;
		GameState.context = act;
		return act;
	}
}
