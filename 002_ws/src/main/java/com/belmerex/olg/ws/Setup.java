/*
 * A named setup of one game mode: the pieces of one side in its four rows (x 0..9, y 0..3).
 */
package com.belmerex.olg.ws;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Setup implements Serializable {

	/** Pieces of each rank 0..11 (10 bomb, 11 flag) per game mode: classic, barrage. */
	public static final byte[][] PIECE_COUNTS = {
			{ 1, 1, 2, 3, 4, 4, 4, 5, 8, 1, 6, 1 },
			{ 1, 1, 0, 0, 0, 0, 0, 1, 2, 1, 1, 1 } };

	public Setup(String name, byte gameMode) {
		this.name = name;
		this.gameMode = gameMode;
	}

	public String getName() {
		return name;
	}

	public byte getGameMode() {
		return gameMode;
	}

	public void addPiece(Piece piece) {
		pieces.add(piece);
	}

	public Piece getPiece(int x, int y) {
		for (Piece piece : pieces) {
			if (piece.getX() == x && piece.getY() == y) {
				return piece;
			}
		}
		return null;
	}

	/** Every piece on its own cell of the four rows, and exactly the piece counts of the mode. */
	public boolean isValid() {
		if (gameMode < 0 || gameMode >= PIECE_COUNTS.length) {
			return false;
		}
		int[] counts = new int[12];
		for (Piece piece : pieces) {
			if (piece.getX() < 0 || piece.getX() > 9 || piece.getY() < 0 || piece.getY() > 3
					|| getPiece(piece.getX(), piece.getY()) != piece) {
				return false;
			}
			counts[piece.getRank()]++;
		}
		for (int rank = 0; rank < counts.length; rank++) {
			if (counts[rank] != PIECE_COUNTS[gameMode][rank]) {
				return false;
			}
		}
		return true;
	}

	/** True when every cell beside the flag holds a bomb; the open row in front (y 4) is never bombed. */
	public boolean isBombed() {
		for (Piece flag : pieces) {
			if (flag.getRank() == 11) {
				int[][] sides = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
				for (int[] side : sides) {
					int x = flag.getX() + side[0];
					int y = flag.getY() + side[1];
					Piece piece = getPiece(x, y);
					if (x >= 0 && x <= 9 && y >= 0 && (piece == null || piece.getRank() != 10)) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	private final String name;
	private final byte gameMode;
	private final List<Piece> pieces = new ArrayList<Piece>();

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
