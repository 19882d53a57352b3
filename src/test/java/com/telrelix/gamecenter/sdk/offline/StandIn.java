package com.telrelix.gamecenter.sdk.offline;

import android.app.Activity;

import com.telrelix.gamecenter.server.GameCenterServer;

import java.io.IOException;
import java.net.URI;

import org.robolectric.Robolectric;

/** The stand-in game-center server, started once on the port gamecenter.server names. */
final class StandIn {
	private static GameCenterServer server;

	static synchronized GameCenterServer server() throws IOException {
		if (server == null) {
			String root = System.getProperty("gamecenter.server");
			server = new GameCenterServer(root == null ? 0 : URI.create(root).getPort());
			System.setProperty("gamecenter.server", server.root());
		}
		return server;
	}

	/** The game's activity, once the server is up, with nobody logged in. */
	static Activity game() throws IOException {
		server();
		Global.curAccount = null;
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
		}
	}
}
