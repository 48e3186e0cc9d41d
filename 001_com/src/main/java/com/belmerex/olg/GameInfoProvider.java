package com.belmerex.olg;

public interface GameInfoProvider {

    /**
     * lookup gameInfo for the given string
     */
    public GameInfo lookup(String gameType);

}
