package com.Garbeno.KOking.engine;

import android.os.Message;

/**
 * Delays pause dialog updates for a short period before notifying the UI thread.
 */
final class PauseDelayThread extends Thread {
   final GameRenderer renderer;

   PauseDelayThread(GameRenderer gameRenderer) {
      this.renderer = gameRenderer;
   }

   @Override
   public final void run() {
      // Busy-wait 50 rounds of 30 ms, then ask the handler to close the pause dialog.
      for(int round = 0; round < 50; ++round) {
         for(long deadline = System.currentTimeMillis() + 30L; deadline > System.currentTimeMillis(); ) {
            Thread.yield();
         }
      }

      // After about 1.5 s, message 14 makes the handler close dialog 3 and clear isshowPauseCircle
      // on its own thread.
      Message message = new Message();
      message.what = 14;
      message.obj = "true";
      EngineActivity.handler.sendMessage(message);
   }
}
