/*
 * The client's config: the client.properties file in the data dir. A missing key throws
 * MissingResourceException.
 */
package com.belmerex.olg.ws.client.launcher;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ConfigFile
{
	public static final String FILE_NAME = "client.properties";

	private final File dir;

	private final ResourceBundle values;

	public ConfigFile(final File dir) throws IOException
	{
		this.dir = dir;
		// A missing or unreadable file throws IOException here, before values is set, so the
		// caller gets no ConfigFile.
		try (Reader in = Files.newBufferedReader(new File(dir, FILE_NAME).toPath()))
		{
			// All keys are read now, so the reader can close; later edits to the file show only in
			// a new ConfigFile.
			this.values = new PropertyResourceBundle(in);
		}
	}

	public File getDir()
	{
		return this.dir;
	}

	public String getString(final String key)
	{
		return this.values.getString(key);
	}
}
