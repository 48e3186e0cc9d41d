/*
 * The client's view: titled by the config in the data dir given with -d, playing the sounds of
 * the sound pack that the config names. Closing it ends the application.
 */
package com.belmerex.olg.ws.client.launcher;

import com.belmerex.olg.SoundKey;
import com.belmerex.olg.SoundPackSerializer;
import com.belmerex.olg.SoundSet;
import com.belmerex.util.StringUtil;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import javax.swing.JFrame;

import common.ClientInitException;

public class BrigadeFrame extends MainFrame {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger("olgClientLogger");

	static JFrame frame;

	static String dataDir;

	final SoundSet sounds;

	BrigadeFrame(final ConfigFile config, final Frame frame) {
		super(config, frame);
		final File pack = new File(config.getDir(), config.getString("sounds"));
		try (InputStream in = Files.newInputStream(pack.toPath())) {
			sounds = new SoundPackSerializer(in).getSoundSet();
		} catch (IOException e) {
			throw new ClientInitException("Cannot read the sound pack " + pack, e);
		}
		LOG.info("Data dir " + config.getDir() + ", " + sounds.getSoundCount() + " sounds");
	}

	/**
	 * Reads the config from the data dir.
	 */
	static ConfigFile createConfig() {
		if (StringUtil.isEmpty(dataDir))
			throw new ClientInitException("No data dir given (-d<dir>)", null);
		try {
			return new ConfigFile(new File(dataDir));
		} catch (IOException e) {
			throw new ClientInitException("No " + ConfigFile.FILE_NAME + " in " + dataDir, e);
		}
	}

	public String getTitle() {
		return config.getString("title");
	}

	void playSound(final SoundKey key) {
		LOG.fine("Sound " + key.name());
		sounds.playSound(key);
	}

	void close() {
		LOG.info("Closing");
		if (frame != null)
			frame.dispose();
		exitApplication();
	}

	/**
	 * Called last when the view closes; the JVM keeps running unless a subclass ends it.
	 */
	protected void exitApplication() {
	}
}
