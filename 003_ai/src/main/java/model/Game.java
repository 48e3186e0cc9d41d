/*
 * A game offered on the server, as the bot sees it: owner, game mode and option bits.
 */
package model;

import com.belmerex.olg.GameOptions;
import com.belmerex.olg.ws.Setup;
import com.belmerex.olg.ws.TerminalGame;

public class Game extends TerminalGame {

	/** Pieces of each rank per game mode, the one table of 002_ws. */
	public static final byte[][] PIECE_COUNTS = Setup.PIECE_COUNTS;

	public Game(String owner, int gameMode, int options) {
		m_players = new String[2];
		m_maxPlayers = 2;
		m_owner = owner;
		addPlayer(owner);
		m_options = new GameOptions(gameMode, options, 0);
	}

	public int getGameMode() {
		return getOptions().getGameMode();
	}

	public boolean getGameAids() {
		return getOptions().isGameAids();
	}

	public boolean hasOption(int option) {
		return getOptions().hasOption(option);
	}

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
