/*
 * Lists the ways a game can end, each with a fixed byte code and a display label. The code is
 * stored separately from the enum ordinal. A static table maps a code back to its constant, so
 * stored bytes can be decoded without scanning all constants.
 */
package com.belmerex.olg;

public enum EndReason {
    UNKNOWN(-1, "Unknown"),

    DEATH_BLOW(0, "Death Blow"),

    FORFEIT(1, "Forfeit"),
    DISCONNECT(2, "Disconnect"),
    UNABLE_TO_MOVE(3, "Can't Move"),
    TURN_TIMEOUTS_EXCEEDED(4, "Timed Out"),
    POINTS(5, "Points"),

    STALEMATE(10, "Stalemate"),
    REPETITION(11, "Repetition"),
    MOVE_SPECIFIC_LIMIT_REACHED(12, "Move Limit Reached"),
    INSUFFICIENT_MATERIAL(13, "Insufficient Material"),
    OVERALL_GAMECLOCK_EXPIRED(14, "Game Clock Expired");

    /**
     * Returns a cloned array, so a caller that changes its elements does not affect other callers.
     */
    public static EndReason[] copyValues() {
        return EndReason.class.getEnumConstants().clone();
    }

    /**
     * Enum.valueOf needs the exact constant name, such as "FORFEIT", and throws
     * IllegalArgumentException for any other name.
     */
    public static final EndReason fromName(String name) {
        return Enum.valueOf(EndReason.class, name);
    }

    // the code can be any byte and as such is not interchangeable between enums
    private final byte code; // builtin enum ordinal() not used for code

    private final String label;

    // table containing the enums indexed by code + 1
    private static final EndReason[] BY_CODE = new EndReason[16];

    static {
        // This runs after all constants exist. With 16 slots, the table covers codes -1 through
        // 14, so the highest code (14) lands in slot 15.
        for (EndReason enumItem : EndReason.class.getEnumConstants()) {
            BY_CODE[enumItem.code + 1] = enumItem;
        }
    }

    EndReason(int code, String label) {
        this.code = (byte) code;
        this.label = label;
    }

    public byte getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public boolean isKnown() {
        return this != EndReason.UNKNOWN;  
    }

    /**
     * Example: code 12 gives index 13, which is MOVE_SPECIFIC_LIMIT_REACHED. Code 6 hits an empty
     * slot and code 20 falls outside the table; both return UNKNOWN, so the result is never null.
     */
    public static final EndReason fromCode(byte code) {
        int idx = code+1;
        EndReason found = UNKNOWN;
        if(idx >= 0 && idx < BY_CODE.length) {
            found = BY_CODE[idx] != null ? BY_CODE[idx] : found;
        }
        return found;
    }
}
