package com.belmerex.olg.ws;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An unordered set of piece positions, compared by content.
 */

public class PieceLayout implements Serializable {

	/**
	 * Positions with the same rank and coordinates are stored only once.
	 */
	private final Set<PiecePosition> pieces;

	public PieceLayout() {

		pieces = new HashSet<PiecePosition>();
	}

	public void addPiece(short rank, byte x, byte y) {

		// The owner is kept, but it takes no part in equality or the hash.
		PiecePosition pp = new PiecePosition(this,rank,x,y);

		pieces.add(pp);
	}
	
	public int pieceCount() {
		return pieces.size();
	}
	
	public void clear() {
		pieces.clear();
	}

	// We override hashcode() and equals() so that this class is truly a collection.
	
	@Override
	public int hashCode() {
		
		// A sum does not depend on iteration order, so equal layouts get equal hashes.
		int code = 0;
				
		for(PiecePosition pp : pieces) {
		
			code += pp.hashCode();
		
		}
		
		return code;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		boolean result = (obj == this);
		
		if(!result && obj instanceof PieceLayout) {
			
			PieceLayout other = (PieceLayout)obj;
			
			// Sets hold no duplicates, so equal sizes plus one-way containment proves equality.
			if(pieceCount() == other.pieceCount()) {
			
				result = true;
				
				for(PiecePosition pp : pieces) {
					
					if(!other.pieces.contains(pp)) {
						
						result = false;
						break;
					}
				}
			}
		}
		
		return result;
	}

	/* Serial version ID */
	private static final long serialVersionUID = 1L;
}
