/*
 * The plain game description: options of its game mode and option bits, and a game that ends
 * once it is COMPLETED.
 */
package com.belmerex.olg;

public class GameData extends GameInfo {

    private static final long serialVersionUID = 1L;

    protected GameData() {
    }

    public GameData(String configStr) {
        super(configStr);
    }

    public GameData(byte[] buff, int off) {
        super(buff, off);
    }

    @Override
    protected GameOptions createOptions(byte gameMode, int options) {
        return new GameOptions(gameMode, options);
    }

    @Override
    protected GameOptions createDefaultOptions() {
        return new GameOptions();
    }

    public boolean isTerminal() {
        return getStatus() == COMPLETED;
    }
}
