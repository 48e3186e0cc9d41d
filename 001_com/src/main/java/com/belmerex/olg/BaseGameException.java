/*
 * A game error carrying a numeric code; -1 when none was given.
 */
package com.belmerex.olg;

public class BaseGameException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public BaseGameException() {
        this(-1);
    }

    public BaseGameException(int code) {
        super("Game error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
