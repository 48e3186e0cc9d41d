/*
 * A lobby message about a game: its type (1 = a new game), who created it, and the game.
 */
package model;

public class GameMessage {

	public GameMessage(int type, String creatorName, Game game) {
		this.type = type;
		this.creatorName = creatorName;
		this.game = game;
	}

	public int getType() {
		return type;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public Game getGame() {
		return game;
	}

	private final int type;
	private final String creatorName;
	private final Game game;
}
