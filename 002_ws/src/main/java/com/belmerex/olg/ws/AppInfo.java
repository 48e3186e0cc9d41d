package com.belmerex.olg.ws;

/**
 * This class is used to define the application levels and product IDs.
 */

public class AppInfo {

	public final static short BOARD_LIMIT = 8;
	public final static short MIN_LEVEL = 2;
	public final static short ZERO_VALUE = 0;
	public final static String PRODUCT_ID = "13884-1";
	/**
	 * Read once, when the class is initialised. Later changes to the resource are not seen.
	 */
	public final static String BUILD = BuildInfo.readBuildId();

	public final static String COPYRIGHT =
		"\u00a9 1997-2026 Sample Games Ltd.";
	/**
	 * Mutable and shared by all callers.
	 */
	public static boolean debugMode = false;
}
