/*
 * Checks for a newer version of an application, downloads it and starts its installer.
 * The update info is a properties file at the URL that the system property olg.update.url
 * names (no check when unset): APP.version (major.minor.patch), APP.required (true/false) and
 * APP.downloadUrl (resolved against the info URL), where APP is getAppName().
 */
package common;

import com.belmerex.util.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;
import java.util.function.IntConsumer;

public abstract class AutoUpdater
{
	public static final String UPDATE_URL_PROPERTY = "olg.update.url";

	protected abstract String getAppName();

	protected abstract int getMajorVersion();

	protected abstract int getMinorVersion();

	protected abstract int getPatchVersion();

	/**
	 * @return the update when the info names a newer version than this one, else empty.
	 */
	public Optional<UpdateInfo> fetchUpdate() throws IOException
	{
		final String infoUrl = System.getProperty(UPDATE_URL_PROPERTY);
		if (infoUrl == null || infoUrl.isEmpty())
			return Optional.empty();
		final Properties info = new Properties();
		try (InputStream in = new URL(infoUrl).openStream())
		{
			info.load(in);
		}
		final String app = getAppName() + ".";
		final String[] version = info.getProperty(app + "version", "0").trim().split("\\.");
		final int[] current = { getMajorVersion(), getMinorVersion(), getPatchVersion() };
		for (int i = 0; i < current.length; i++)
		{
			final int offered = i < version.length ? Integer.parseInt(version[i]) : 0;
			if (offered != current[i])
			{
				if (offered < current[i])
					break;
				final String download = new URL(new URL(infoUrl), info.getProperty(app + "downloadUrl")).toString();
				return Optional.of(new UpdateInfo(Boolean.parseBoolean(info.getProperty(app + "required")), download));
			}
		}
		return Optional.empty();
	}

	/**
	 * Downloads to a temporary file, reporting the percentage done as it goes.
	 */
	public Path download(final String downloadUrl, final IntConsumer progress) throws IOException
	{
		final URLConnection connection = new URL(downloadUrl).openConnection();
		final long length = connection.getContentLengthLong();
		final String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
		final Path file = Files.createTempFile(getAppName(), "-" + name);
		try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(file))
		{
			final byte[] buffer = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
				done += n;
				if (length > 0)
					progress.accept((int) (done * 100 / length));
			}
		}
		progress.accept(100);
		return file;
	}

	/**
	 * Starts the downloaded installer as its own process, which outlives this one.
	 */
	public void launchInstaller(final Path installer) throws IOException
	{
		if (!installer.toFile().setExecutable(true))
			throw new IOException("Cannot make the installer executable: " + installer);
		new ProcessBuilder(installer.toString()).inheritIO().start();
	}
}
