/*
 * Starts the client: main installs a disabled custom repaint manager, opens an optional file
 * logger named by a system property, and reads a -d data directory option into a shared static
 * before calling launch. launch builds the view through a factory that makes the exit-on-close
 * subclass, puts it in a new window, attaches the window listener, and queues packing and showing
 * on the Swing event thread.
 */
package com.belmerex.olg.ws.client.launcher;

import com.belmerex.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import common.ClientInitException;
import common.ClientRepaintManager;
import common.Theme;

/**
 * The entry point of the client.
 */
public final class BrigadeLauncher {
	private BrigadeLauncher() {
	}

	final static String LOGFILE_PROPERTY = "olg.client.logfile";

	private static void launch() {
		final JFrame frame = new JFrame();
		// The shared static holds the window before create is called.
		BrigadeFrame.frame = frame;
		// inject this as the exit hook so that our subclass can be created
		ContentPanel contentPanel;
		try {
			contentPanel = BrigadeFrame.create(frame,
					BrigadeFrame::createConfig, ExitOnCloseFrame::new);
		} catch (ClientInitException | MissingResourceException e) {
			// On a failed init only the stack trace is printed and no window is shown, so main
			// simply ends.
			e.printStackTrace();
			return;
		}
		final BrigadeFrame brigadeFrame = contentPanel.getView();
		final String title = brigadeFrame.getTitle();
		frame.setTitle(title);
		System.out.println(title);
		// Read here and handed to PackAndShowTask, which centres the packed frame with it.
		final Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		frame.setLayout(new BorderLayout(5, 10));
		frame.add(BorderLayout.CENTER, contentPanel.getView());
		frame.setBackground(Theme.getBackground());

		frame.addWindowListener(new LauncherWindowListener(brigadeFrame));
		SwingUtilities.invokeLater(new PackAndShowTask(frame, screenSize));
	}

	static Logger logger;

	/**
	 * Returns null when the name is empty or the handler cannot be opened, so every user of logger
	 * must null-check it. The true flag appends to an existing file. Both handler and logger are
	 * set to FINEST so every record reaches the file.
	 */
	static Logger createLogger(final String logFile) {
		if (StringUtil.isEmpty(logFile)) {
			return null;
		} else {
			try {
				FileHandler handler = new FileHandler(logFile, true);
				handler.setLevel(Level.FINEST);
				handler.setFormatter(new SimpleFormatter());
				Logger clientLogger = Logger.getLogger("olgClientLogger");
				clientLogger.addHandler(handler);
				clientLogger.setLevel(Level.FINEST);
				return clientLogger;
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * @param args
	 *            a string array containing the command line arguments.
	 */
	public static void main(final String[] args) {
		final ClientRepaintManager repaintManager = new ClientRepaintManager();
		repaintManager.setEnabled(false);
		RepaintManager.setCurrentManager(repaintManager);
		logger = createLogger(System.getProperty(LOGFILE_PROPERTY));
		for (int i = 0; i < args.length; i++) {
			// Arguments shorter than two characters or not starting with '-' are skipped, and
			// unknown option letters fall through the switch unused.
			if (args[i].length() < 2 || args[i].charAt(0) != '-')
				continue;
			switch (args[i].charAt(1)) {
			case 'd':
				// A later -d replaces an earlier one. Example: the argument -d"games" gives
				// "\"games\"" after substring(2), and the quote branch cuts the first and last
				// character to leave "games".
				BrigadeFrame.dataDir = args[i].substring(2);
				if (BrigadeFrame.dataDir.startsWith("\"")) {
					BrigadeFrame.dataDir = BrigadeFrame.dataDir.substring(1,
							BrigadeFrame.dataDir.length() - 1);
				}
				break;
			}
		}
		launch();
	}
}
