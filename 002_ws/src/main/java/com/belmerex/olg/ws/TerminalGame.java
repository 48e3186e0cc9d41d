/*
 * Game data that also counts as finished when its status is 74, in addition to whatever the base
 * class treats as terminal; the constructors only delegate to the base.
 */
package com.belmerex.olg.ws;

import java.io.Serializable;

public class TerminalGame extends com.belmerex.olg.GameData implements Serializable {

	public TerminalGame() {
		super();
	}

	public TerminalGame(String configStr) {
		super(configStr);
	}

	public TerminalGame(byte[] buff, int off) {
		super(buff, off);
	}

	@Override
	public boolean isTerminal() {

		return super.isTerminal() || getStatus() == 74;
	}

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
