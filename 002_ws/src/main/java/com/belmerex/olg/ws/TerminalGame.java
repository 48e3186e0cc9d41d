package com.belmerex.olg.ws;

import java.io.Serializable;

public class TerminalGame extends com.belmerex.olg.GameData implements Serializable {

	@Override
	public boolean isTerminal() {

		// Status 74 also counts as terminal, in addition to the base rule.
		return super.isTerminal() || getStatus() == 74;
	}

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
