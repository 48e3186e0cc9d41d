package com.belmerex.olg;

public interface GameInfoProvider {

    /**
     * lookup gameInfo for the given config string
     */
    public GameInfo lookup(String config);

}
