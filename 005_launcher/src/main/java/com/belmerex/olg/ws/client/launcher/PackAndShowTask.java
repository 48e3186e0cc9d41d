/*
 * Runs on the event thread: packs, centres the frame (screen 1920 wide, frame 800 gives x = 560),
 * shows it, then starts the update check.
 */
package com.belmerex.olg.ws.client.launcher;

import java.awt.Dimension;

import javax.swing.JFrame;

class PackAndShowTask implements Runnable {
    final JFrame frame;
    final Dimension screenSize;

    PackAndShowTask(JFrame frame, Dimension screenSize) {
	this.frame = frame;
	this.screenSize = screenSize;
    }

    @Override
    public void run() {
	frame.pack();
	frame.setLocation(
		(screenSize.width - frame.getSize().width) >> 1,
		(screenSize.height - frame.getSize().height) >> 1);
	frame.setVisible(true);
	new BrigadeUpdater(frame).startBackgroundCheck();
    }
}
