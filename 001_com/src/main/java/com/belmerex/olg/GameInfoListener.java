/*
 * Declares one callback, onGameInfo, which takes a GameInfo argument.
 */
package com.belmerex.olg;

public interface GameInfoListener {

    void onGameInfo(GameInfo gameInfo);
}
