/*
 * A store of setups: reads every setup it holds and writes one.
 */
package com.belmerex.olg.ws;

import java.util.Collection;

public interface SetupFormat {

	Collection<Setup> readSetups();

	void writeSetup(Setup setup);
}
