package com.belmerex.olg.ws.client.launcher;

import java.awt.Frame;

/**
 * Client view that terminates the JVM when the application exits.
 */
final class ExitOnCloseFrame extends BrigadeFrame {

    private static final long serialVersionUID = 1L;

    ExitOnCloseFrame(ConfigFile config, Frame frame) {
	super(config, frame);
    }

    @Override
    protected void exitApplication() {
	System.exit(0);
    }
}
