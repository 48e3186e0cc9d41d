package com.belmerex.olg;

public enum Winner {
	UNKNOWN(-1),
	
	DRAW(0),
	
	PLAYER1WINS(1),

    PLAYER2WINS(2),

    PLAYER3WINS(3),
    
    PLAYER4WINS(4),
    
    PLAYER5WINS(5),
    
    PLAYER6WINS(6);

    public static Winner[] copyValues() {
        return Winner.class.getEnumConstants().clone();
    }

    public static final Winner fromName(String name) {
        return Enum.valueOf(Winner.class, name);
    }

    // the value can be any byte and as such is not interchangeable between enums
    private final byte value;       // builtin enum ordinal() not used for value

    // table containing the enums indexed by value + 1
    private static final Winner[] BY_VALUE = new Winner[8];
    static {
        for (Winner enumItem : Winner.class.getEnumConstants()) {
            BY_VALUE[enumItem.value+1] = enumItem;
        }
    }

    private Winner(int theValue) {
        this.value = (byte)theValue;
    }
    
	public byte getValue() {
	    return value;
	}
	
	public boolean isDecided() {
		return this != Winner.UNKNOWN;
	}
	
	public static Winner fromInt(int player) {
		Winner found = UNKNOWN;
		if (player >= 1 && player <= 6) {
			found = fromByte((byte)player);
		}
		return found;
	}
	
	public int getPlayerNumber() {
		return value > 0 ? value : 0;
	}
	
    // lookup by value, UNKNOWN when no constant has it
    public static final Winner fromByte(byte value) {
        int idx = value + 1;
        Winner found = UNKNOWN;
        if (idx >= 0 && idx < BY_VALUE.length) {
            found = BY_VALUE[idx] != null ? BY_VALUE[idx] : found;
        }
        return found;
    }
}
