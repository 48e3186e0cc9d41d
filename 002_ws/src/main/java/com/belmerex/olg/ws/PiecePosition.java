/*
 * A rank and board coordinate, stored as the three Triple components, plus the layout that created
 * it; PieceLayout keeps these in a HashSet, so hashing and equality decide duplicates there.
 */
package com.belmerex.olg.ws;

import com.belmerex.util.Triple;

class PiecePosition extends Triple<Short,Byte,Byte> {

	final PieceLayout owner;

	PiecePosition(PieceLayout owner, short rank, byte x, byte y) {

		super(rank,x,y);

		this.owner = owner;
	}

	// Necessary for equality.

	@Override
	public int hashCode() {

		// Product of rank and the shifted coordinates, e.g. rank 3 at (2,0) gives 3*3*1 = 9; owner
		// is ignored.
		return (first*(second+1)*(third+1));
	}

	@Override
	public boolean equals(Object obj) {

		boolean result = (obj == this);

		if(!result && obj instanceof PiecePosition) {

			PiecePosition other = (PiecePosition)obj;
			result = other.first == this.first && other.second == this.second && other.third == this.third;
		}

		return result;

	}

	/* Serial version ID. */
	private static final long serialVersionUID = 1L;
}
