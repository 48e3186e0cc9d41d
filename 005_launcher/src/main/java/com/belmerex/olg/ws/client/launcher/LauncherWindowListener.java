/*
 * Connects window events to the view. Closing first flushes each handler of the optional file
 * logger so buffered records reach the file, then closes the view. Iconifying and restoring play
 * matching sounds.
 */
package com.belmerex.olg.ws.client.launcher;

import com.belmerex.olg.Sounds;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Handler;

/**
 * Listens to the launcher window.
 */
class LauncherWindowListener extends WindowAdapter {

    final BrigadeFrame launcher;

    LauncherWindowListener(BrigadeFrame launcher) {
	this.launcher = launcher;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
	// Null when no log file property was given or its handler could not be opened.
	if (BrigadeLauncher.logger != null) {
	    Handler[] handlers = BrigadeLauncher.logger.getHandlers();
	    if (handlers != null) {
		for (Handler h : handlers) {
		    h.flush();
		}
	    }
	}

	launcher.close();
    }

    @Override
    public void windowDeiconified(final WindowEvent e) {
	launcher.playSound(Sounds.DEICONIFY);
    }

    @Override
    public void windowIconified(final WindowEvent e) {
	launcher.playSound(Sounds.ICONIFY);
    }
}
