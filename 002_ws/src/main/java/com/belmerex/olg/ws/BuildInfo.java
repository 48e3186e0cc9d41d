package com.belmerex.olg.ws;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Exposes the build id read from the build-id.properties resource.
 */
public final class BuildInfo {

	public static final String UNKNOWN = "dev";

	private BuildInfo() {}

	static final String BUILD_PROPERTIES_FILE = "build-id.properties";

	/**
	 * @return the build id, never null: "dev" when the resource is missing,
	 *     unreadable or holds no acceptable value.
	 */
	public static String readBuildId() {
		// The relative name resolves against this class's package. A missing resource gives null.
		try (InputStream in = BuildInfo.class.getResourceAsStream(BUILD_PROPERTIES_FILE)) {
			if (in == null) {
				return UNKNOWN;
			}
			Properties props = new Properties();
			props.load(in);
			return sanitizeBuildId(props.getProperty("build"));
		} catch (IOException | RuntimeException ex) {
			return UNKNOWN;
		}
	}

	/**
	 * Restricts the value to a narrow safe charset and length; anything else
	 * yields "dev".
	 */
	static String sanitizeBuildId(String raw) {
		if (raw == null) {
			return UNKNOWN;
		}
		String trimmed = raw.trim();
		// For example, " 1.4.2-rc " trims to "1.4.2-rc", while 41 characters or an inner space
		// yields "dev".
		if (!trimmed.matches("[0-9A-Za-z._-]{1,40}")) {
			return UNKNOWN;
		}
		return trimmed;
	}
}
