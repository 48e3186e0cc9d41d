/*
 * The client's colours.
 */
package common;

import java.awt.Color;

public final class Theme
{
	/**
	 * Color is immutable, so every caller can share this single instance.
	 */
	private static final Color BACKGROUND = new Color(0xE8, 0xE4, 0xD8);

	private Theme()
	{
	}

	public static Color getBackground()
	{
		return BACKGROUND;
	}
}
