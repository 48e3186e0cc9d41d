package com.belmerex.olg.ws;

/**
 * Thrown when no move data is found in {@code ws_gamestore} for a game.
 */
public class MoveDataNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The game id appears only in the message; no field keeps it.
     */
    public MoveDataNotFoundException(int gid) {
        super("No move data found in ws_gamestore for game ID " + gid);
    }
}
