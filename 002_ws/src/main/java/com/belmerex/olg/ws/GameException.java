/*
 * Game exception for this package, optionally carrying an integer code handed to the base
 * exception; adds no state of its own.
 */
package com.belmerex.olg.ws;

import java.io.Serializable;

/**
 * The application level game exception.
 */

public class GameException extends com.belmerex.olg.BaseGameException implements Serializable {

	private static final long serialVersionUID = 1L;

    public GameException() {
        super();
    }

    public GameException(int code) {
    	super(code);
    }
}
