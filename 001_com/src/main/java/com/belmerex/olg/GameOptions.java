/*
 * Packs a game's settings into three ints: game-specific option bits, extended option bits tested
 * with the EXTOPT_ masks, and a game mode. Each constructor that takes fewer arguments fills the
 * values it is not given with UNKNOWN (-1). The three values serialize as a fixed 12-byte block in
 * the order options, extended options, game mode, which GameInfo writes after its player data.
 */
package com.belmerex.olg;

import com.belmerex.util.ByteReader;
import com.belmerex.util.ByteSerializable;
import com.belmerex.util.ByteWriter;

import java.io.Serializable;

/**
 * Allows games which are extensions of the GameInfo class to declare game
 * options.
 */
public class GameOptions implements ByteSerializable, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Single-bit masks for m_extOptions that can be combined; unranked plus registered-only is
     * 0x01 | 0x04 = 0x05.
     */
    public static final int EXTOPT_UNRANKED_GAME = 0x01;
    public static final int EXTOPT_GAME_AIDS = 0x02;
    public static final int EXTOPT_REG_ONLY = 0x04;
    public static final int EXTOPT_PUBLICLY_VIEWABLE = 0x08;
    public static final int EXTOPT_PERMISSION_VIEWABLE = 0x10;

    /**
     * Game-specific bits tested through hasOption; each game defines what they mean.
     */
    protected int m_options;
    protected int m_extOptions;

    public static final int UNKNOWN = -1;

    /**
     * Game mode corresponds to some specific set of game options for this type
     * of game
     */
    protected int m_gameMode;

    /**
     * readFrom fills all three fields, so none is left at its Java default.
     */
    public GameOptions(byte[] buff, int off) {
        readFrom(buff, off);
    }

    public GameOptions(int options) {
        this(UNKNOWN, options);
    }

    public GameOptions(int gameMode, int options) {
        this(gameMode, options, UNKNOWN);
    }

    public GameOptions(int gameMode, int options, int extOptions) {
        m_gameMode = gameMode;
        m_options = options;
        m_extOptions = extOptions;
    }

    public GameOptions() {
        this(UNKNOWN, UNKNOWN, UNKNOWN);
    }

    public void setOptions(int options) {
        m_options = options;
    }

    public void setExtOptions(int opts) {
        m_extOptions = opts;
    }

    /**
     * Tests whether any of the given bits are set.
     * 
     * @param value
     *            Current state of the options integer
     * @param mask
     *            The options integer representing the test to be performed
     * @return True, if the options to test match
     */
    public static boolean hasBits(int value, int mask) {
        // True when value and mask share a set bit, judged by a positive AND: 0x05 & 0x04 = 4
        // gives true. A value left at UNKNOWN (-1) has every low bit set, so it reports every
        // EXTOPT_ flag as on.
        return ((value & mask) > 0);
    }

    /** return true if the game has this behavior set */
    public boolean hasOption(int op) {
        return hasBits(m_options, op);
    }

    /** Put the comparisons of 2 ints in one routine. */
    public static boolean testBits(int value, int mask) {
        // Same test as hasBits; hasExtOption goes through this one.
        return ((value & mask) > 0);
    }

    /** return true if the game has this behavior set */
    public boolean hasExtOption(int op) {
        return testBits(m_extOptions, op);
    }

    public boolean isRegOnly() {
        return hasExtOption(EXTOPT_REG_ONLY);
    }

    public boolean isGameAids() {
        return hasExtOption(EXTOPT_GAME_AIDS);
    }

    public boolean isUnranked() {
        return hasExtOption(EXTOPT_UNRANKED_GAME);
    }

    public boolean isPubliclyViewable() {
        return hasExtOption(EXTOPT_PUBLICLY_VIEWABLE);
    }

    public boolean isPermissionViewable() {
        return hasExtOption(EXTOPT_PERMISSION_VIEWABLE);
    }

    public boolean isGameMode(int mode) {
        return (m_gameMode == mode);
    }

    public void setGameMode(int gameMode) {
        m_gameMode = gameMode;
    }

    /**
     * Get the gamemode.
     * 
     * @return the gamemode
     */
    public int getGameMode() {
        return m_gameMode;
    }

    /**
     * Get the options.
     * 
     * @return the options
     */
    public int getOptions() {
        return m_options;
    }

    /**
     * Get the extOptions.
     * 
     * @return the extOptions
     */
    public int getExtOptions() {
        return m_extOptions;
    }

    /**
     * Write the game options to the destination buffer.
     * @param dst destination buffer
     * @param offset where to write buffer at.
     * @return number of bytes written.
     */
    public int writeTo(byte[] dst, int offset) {
        // Writes three 4-byte ints and returns the fixed 12 from computeSize, the same count
        // readFrom consumes.
        int off = offset;
        ByteWriter.write(m_options, dst, off);
        off += 4;
        ByteWriter.write(m_extOptions, dst, off);
        off += 4;
        ByteWriter.write(m_gameMode, dst, off);
        return computeSize();
    }

    /**
     * Read game options from source.
     * @param src source buffer.
     * @param offset where in the buffer to start reading from.
     * @return the number of bytes read.
     */
    public int readFrom(byte[] src, int offset) {
        int off = offset;
        m_options = ByteReader.readInt(src, off);
        off += 4;
        m_extOptions = ByteReader.readInt(src, off);
        off += 4;
        m_gameMode = ByteReader.readInt(src, off);
        return computeSize();
    }

    private int computeSize() {
        return 4 + 4 + 4;
    }

    /**
     * Get the total number of bytes this object writes or reads during
     * serialization.
     * @return the total size to this object.
     */
    public int getSize() {
        return computeSize();
    }

    /**
     * Two options objects are equal when their options, extended options and
     * game mode match.
     */
    @Override
    public boolean equals(Object o) {
        boolean rc = ((o != null) && (o instanceof GameOptions));
        if (rc) {
            GameOptions tmp = (GameOptions) o;
            // All three ints must match, so objects differing only in game mode are unequal.
            // GameInfo.sameAs relies on this comparison.
            rc = ((tmp.m_options == m_options) && (tmp.m_extOptions == m_extOptions) && (tmp.m_gameMode == m_gameMode));
        }
        return rc;
    }
}
