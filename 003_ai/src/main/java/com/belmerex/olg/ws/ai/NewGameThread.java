/*
 * Background thread that waits five seconds, then asks the bot to create a new game.
 */
package com.belmerex.olg.ws.ai;

import java.util.logging.Logger;

final class NewGameThread extends Thread {
  final MarshalBot bot;

  NewGameThread(MarshalBot parent) {
    bot = parent;
  }

  @Override
  public void run() {
    try {
      Logger.getLogger("ws.mb").info("Creating new game...");
      // An interrupt only cuts the wait short; the game is still created.
      Thread.sleep(5000);
    } catch (InterruptedException e) {
    }

    bot.createNewGame();
  }
}
