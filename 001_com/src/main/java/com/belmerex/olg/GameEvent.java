/*
 * Extends BaseRecord with a signed 16-bit turn number, which is appended after the parent's bytes
 * in the binary form. Each constructor runs initialize first, then optionally copies another
 * record or sets a code. write and read handle the parent fields through super before the two turn
 * bytes, and getSize adds the same two bytes. These three must stay in step so that a buffer
 * written by one instance reads back into another.
 */
package com.belmerex.olg;

import com.belmerex.util.ByteReader;
import com.belmerex.util.ByteWriter;

import java.io.Serializable;

public class GameEvent extends BaseRecord implements Serializable {

    private static final long serialVersionUID = -733479467079376439L;

    /**
     * Width of the turn number in the binary form; write, read and getSize all use it.
     */
    private static final int TURN_BYTES = 2;

    public static final int NO_EVENT = -1;

    public static final short SHORT_ZERO = 0x00; // 0x0000

    public static final byte EVENT_CODE_0 = 0x00; // 0x00000000

    public static final byte EVENT_CODE_1 = 0x01; // 0x00000001

    public static final byte EVENT_CODE_2 = 0x02;

    public static final byte EVENT_CODE_3 = 0x03;

    public static final byte EVENT_CODE_4 = 0x04;

    public static final byte EVENT_CODE_5 = 0x05;

    public static final byte EVENT_CODE_6 = 0x06;

    public static final byte EVENT_CODE_7 = 0x07; // 0x00000007

    public static final byte EVENT_CODE_8 = 0x08;

    public static final byte EVENT_CODE_9 = 0x09;

    public static final byte EVENT_CODE_10 = 0x0A; // x0000000A

    public static final byte EVENT_CODE_11 = 0x0B; // 0x0000000B

    public static final byte EVENT_CODE_12 = 0x0C;

    public static final byte EVENT_CODE_13 = 0x0D;

    public static final byte EVENT_CODE_14 = 0x0E; // 0x0000000E

    public static final byte EVENT_CODE_15 = 0x0F; // 0x0000000F

    public static final byte EVENT_CODE_MAX = 0x7F; // 0x0000007F

    private short turnNumber;

    public GameEvent() {
        initialize();
    }

    public GameEvent(BaseRecord rec) {
        this();
        copyFrom(rec);
    }

    public GameEvent(int code) {
        this();
        // this() has already run initialize, so the code is applied after the defaults are in
        // place.
        super.setCode(code);
    }

    @Override
    public String toString() {
        // Example: code 3 and turn 5 produce "  GE(3):  Turn: 5", followed by whatever the parent
        // appends.
        StringBuffer s = new StringBuffer();
        s.append("  GE(");
        s.append(super.getCode());
        s.append("): ");
        s.append(" Turn: ");
        s.append(turnNumber);
        super.appendTo(s);
        return s.toString();
    }

    @Override
    public void reset() {
        super.reset();
        turnNumber = 0;
    }

    @Override
    public void initialize() {
        super.initialize();
        turnNumber = 0;
    }

    public void advanceTurn() {
        // turnNumber is a short, so incrementing past 32767 wraps to -32768.
        turnNumber++;
    }

    public short getTurnNumber() {
        return turnNumber;
    }

    public void setTurnNumber(short turnNum) {
        turnNumber = turnNum;
    }

    @Override
    public void copyFrom(BaseRecord rec) {
        super.copyFrom(rec);
        // a non-negative sequence from the source is reset to -1
        if (0 <= rec.getSequence()) {
            setSequence((byte) -1);
        }
    }

    @Override
    public int getSize() {
        // Must equal the number of bytes write returns.
        return super.getSize() + TURN_BYTES;
    }

    @Override
    public int write(byte[] buf, int offs) {
        int origOffs = offs;
        // The parent writes first and reports how many bytes it used, so the turn number starts
        // right after them.
        offs += super.write(buf, offs);
        ByteWriter.writeShort(turnNumber, buf, offs);
        offs += TURN_BYTES;
        // Returns the bytes written by this record, not the new offset.
        return offs - origOffs;
    }

    @Override
    public int read(byte[] buf, int offs) {
        int origOffs = offs;
        // Reads in the same order write used; a different order would misplace the turn bytes.
        offs += super.read(buf, offs);
        turnNumber = ByteReader.readShort(buf, offs);
        offs += TURN_BYTES;
        return offs - origOffs;
    }
}
