/*
 * A move as the server reports it: who moved, the move type (74 and 75 are combat), from and to,
 * the defender's rank and the result bits (1 defender eliminated, 2 mover eliminated).
 */
package model;

public class MoveAction {

	public MoveAction(int player, int type, int fromX, int fromY, int toX, int toY, byte defenderRank, int result) {
		this.player = player;
		this.type = type;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.defenderRank = defenderRank;
		this.result = result;
	}

	public int getPlayer() {
		return player;
	}

	public int getType() {
		return type;
	}

	public int getFromX() {
		return fromX;
	}

	public int getFromY() {
		return fromY;
	}

	public int getToX() {
		return toX;
	}

	public int getToY() {
		return toY;
	}

	public byte getDefenderRank() {
		return defenderRank;
	}

	public boolean isDefenderEliminated() {
		return (result & 1) != 0;
	}

	public boolean isMoverEliminated() {
		return (result & 2) != 0;
	}

	public boolean isBothEliminated() {
		return result == 3;
	}

	@Override
	public String toString() {
		return "player " + player + " type " + type + " (" + fromX + "," + fromY + ") -> (" + toX + "," + toY
				+ ") defender " + defenderRank + " result " + result;
	}

	private final int player;
	private final int type;
	private final int fromX;
	private final int fromY;
	private final int toX;
	private final int toY;
	private final byte defenderRank;
	private final int result;
}
