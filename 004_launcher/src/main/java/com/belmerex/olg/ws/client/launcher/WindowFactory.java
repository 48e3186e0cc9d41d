/*
 * A lambda-compatible factory that builds a MainFrame from a config file and a parent frame.
 */
package com.belmerex.olg.ws.client.launcher;

import java.awt.Frame;

@FunctionalInterface
public interface WindowFactory
{
	MainFrame create(ConfigFile configFile, Frame parentFrame);
}
