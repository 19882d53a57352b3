package com.braratro.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import game.GameState;
import game.config.DesignResolution;
import game.quiz.AnswerState;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.Garbeno.KOking.engine.EngineActivity;
import com.Garbeno.KOking.engine.GameHost;
import com.Garbeno.KOking.engine.GameLayout;
import com.Garbeno.KOking.enwo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** GameMessageHandler: each message the game sends opens its dialog or screen. */
@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {

	@Before
	public void start() {
		GameHost.start();
	}

	static Dialog send(int what, Object obj) {
		// Handles the message directly, not through the queue; shownDialog then runs whatever it
		// posted.
		EngineActivity.handler.handleMessage(Message.obtain(null, what, obj));
		return GameHost.shownDialog();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void messagesOpenTheirDialogs() {
		// 52 is the help dialog, closed here by its back button.
		send(52, null).findViewById(R.id.helpback).performClick();
		// Message 53 shows the "gameAbout" entry of sdkInfo.
		EngineActivity.sdkInfo.put("gameAbout", "about the game");
		assertEquals("about the game", text(send(53, null), R.id.aboutdesc));
		// 32 shows the string it carries.
		assertEquals("a line", text(send(32, "a line"), com.telrelix.cmgsingledemo.R.style.dialog));
		GameState.questionText = "which?";
		Dialog quiz = send(4, "quiz");
		assertEquals("which?", text(quiz, R.id.datitext));
		// The second answer records 1 for the current question, closes the quiz and clears
		// dialogShowing.
		quiz.findViewById(R.id.datibut02).performClick();
		assertNull(GameHost.shownDialog());
		assertEquals(1, AnswerState.answers[GameState.questionIndex]);
		assertFalse("an answered quiz leaves no dialog marked as showing", GameState.dialogShowing);
		// 21 plays the cg video from the app's raw resources.
		VideoView cg = (VideoView) send(21, null).findViewById(R.id.videoView1);
		assertEquals("android.resource://com.telrelix.cmgsingledemo/" + R.raw.cg, shadowOf(cg).getVideoURIString());
		assertNotNull(send(8, null).findViewById(R.id.failyes));
		assertEquals("挑战你！", text(send(33, null), R.id.noticetext));
		assertNotNull(send(34, null));
		assertNotNull(send(35, null));
		assertEquals("挑战成功！", text(send(39, null), R.id.noticetext));
	}

	@Test
	public void messageFourteenTakesTheCircleAwayAndItComesBackNextTime() {
		// DialogList index 3 is the pause circle.
		GameShowDialog circle = (GameShowDialog) GameState.dialogManager.DialogList.get(3);
		MyDialog.isshowPauseCircle = true;
		circle.showDialog(null);
		Dialog shown = GameHost.shownDialog();
		// 14 dismisses the circle and clears isshowPauseCircle; the next showDialog must still
		// show it.
		send(14, "true");
		assertFalse(shown.isShowing());
		assertFalse(MyDialog.isshowPauseCircle);
		circle.showDialog(null);
		assertNotNull(GameHost.shownDialog());
	}

	@Test
	public void messagesSwitchTheScreenShownOverTheGame() {
		GameLayout layout = EngineActivity.gameLayout;
		// 1 shows child 3, 10 swaps it for child 2, 30 for child 10, and 28 returns to the game
		// surface at child 0.
		send(1, null);
		assertEquals(View.VISIBLE, layout.getChildAt(3).getVisibility());
		send(10, null);
		assertEquals(View.GONE, layout.getChildAt(3).getVisibility());
		assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());
		send(30, null);
		assertEquals(View.GONE, layout.getChildAt(2).getVisibility());
		assertEquals(View.VISIBLE, layout.getChildAt(10).getVisibility());
		send(28, null);
		assertEquals(View.GONE, layout.getChildAt(10).getVisibility());
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
	}

	@Test
	public void barAndToastMessages() {
		// 30 of 60 fills half the bar. The full length is HPLENG scaled from design height to
		// screen height.
		GameState.player.stats[0] = 30;
		GameState.player.stats[1] = 60;
		send(100, "HP");
		int full = MyhmpView.HPLENG * EngineActivity.screenHeight / DesignResolution.height;
		assertEquals(full / 2, GameLayout.hpBar.drawLeng);
		// 5 shows its string as a toast.
		send(5, "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
