/*
 * A piece on the board: rank 0..11 (10 bomb, 11 flag) at column x and row y.
 */
package com.belmerex.olg.ws;

import java.io.Serializable;

public class Piece implements Serializable {

	public Piece(byte rank, byte x, byte y) {
		this.rank = rank;
		this.x = x;
		this.y = y;
	}

	public byte getRank() {
		return rank;
	}

	public byte getX() {
		return x;
	}

	public byte getY() {
		return y;
	}

	/** The level as written in setup text: rank + 1. */
	public int getLevel() {
		return rank + 1;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Piece && ((Piece) o).rank == rank && ((Piece) o).x == x && ((Piece) o).y == y;
	}

	@Override
	public int hashCode() {
		return (rank * 16 + x) * 16 + y;
	}

	@Override
	public String toString() {
		return rank + "@" + x + "," + y;
	}

	private final byte rank;
	private final byte x;
	private final byte y;

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
