/*
 * Holds the outcome of one game: its number, six per-player scores, winner and end reason kept as
 * raw bytes, turn count, start and end times, options and a concluded flag. write and read convert
 * it to and from a fixed-order binary layout, and getSerializedSize gives the buffer size that
 * write needs. The enum getters decode the stored bytes through Winner.fromByte and
 * EndReason.fromCode, so any byte without a matching constant reads back as UNKNOWN.
 */
package com.belmerex.olg;

import com.belmerex.util.ByteReader;
import com.belmerex.util.ByteSerializable;
import com.belmerex.util.ByteWriter;

import java.io.Serializable;
import java.util.Date;

public class GameResult
        implements ByteSerializable, Serializable {

    /**
     * Stays -1 until setGameNumber is called.
     */
    protected int gameNumber = -1;

    /**
     * Slot i holds the score of player i + 1; NO_SCORE (-1) marks a slot that has not been scored.
     */
    protected int[] playerScores;

    /**
     * Kept as a raw byte because the deprecated setters accept any byte value; getWinner maps it
     * back to an enum.
     */
    protected byte winnerCode = Winner.UNKNOWN.getValue();

    protected byte endCode = EndReason.UNKNOWN.getCode();

    /**
     * Stays -1 until setTurnCount is called.
     */
    protected short turnCount = -1;

    protected Date startTime = null;

    protected Date endTime = null;

    protected GameOptions options;

    protected boolean concluded = false;

    private static final long serialVersionUID = 1L;

    public static final int NO_SCORE = -1;

    private static final int UNSET = -1;

    /**
     * These numbers equal the Winner values and EndReason codes, so bytes stored with them decode
     * through getWinner and getEndReason.
     */
    @Deprecated
    public static final byte LEGACY_WINNER_UNKNOWN = -1;
    @Deprecated
    public static final byte LEGACY_WINNER_DRAW = 0;
    @Deprecated
    public static final byte LEGACY_WINNER_PLAYER1 = 1;
    @Deprecated
    public static final byte LEGACY_WINNER_PLAYER2 = 2;
    @Deprecated
    public static final byte LEGACY_WINNER_PLAYER3 = 3;
    @Deprecated
    public static final byte LEGACY_WINNER_PLAYER4 = 4;
    @Deprecated
    public static final byte LEGACY_WINNER_PLAYER5 = 5;

    @Deprecated
    public static final byte LEGACY_END_DEATH_BLOW = 0;
    @Deprecated
    public static final byte LEGACY_END_FORFEIT = 1;
    @Deprecated
    public static final byte LEGACY_END_DISCONNECT = 2;

    public GameResult() {
        // With null options, write emits only a single zero flag byte for them.
        this(null);
    }

    /**
     * get a label for the reason the game ended.
     * @return the label
     */
    public String getReasonLabel() {
        return getEndReason().getLabel();
    }

    /**
     * Gets a label for the given end code.
     */
    @Deprecated
    public static String labelForEndCode(byte endCode) {
        return EndReason.fromCode(endCode).getLabel();
    }
    
    

    public GameResult(GameOptions options) {
        // Six slots, so player numbers 1 to 6 are accepted and read serializes six ints.
        playerScores = new int[6];
        // clear player scores to -1
        for (int i = 0; i < playerScores.length; i++) {
            playerScores[i] = NO_SCORE;
        }
        setOptions(options);
    }

    public void setGameNumber(int number) {
        gameNumber = number;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    public void setOptions(GameOptions options) {
        this.options = options;
    }

    public GameOptions getOptions() {
        return options;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setTurnCount(short moves) {
        turnCount = moves;
    }

    public short getTurnCount() {
        return turnCount;
    }

    public void setEndReason(EndReason reason) {
        // A null reason is stored as UNKNOWN's code, -1.
        endCode = (reason != null ? reason : EndReason.UNKNOWN).getCode();
    }
    
    @Deprecated
    public void setEndCode(byte code) {
        // Stores any byte unchecked; for a code with no constant, such as 7, getEndReason returns
        // UNKNOWN.
        endCode = code;
    }

    public void setWinner(Winner winner) {
        // A null winner is stored as UNKNOWN's value, -1.
        winnerCode = (winner != null ? winner : Winner.UNKNOWN).getValue();
    }

    @Deprecated
    public void setWinnerCode(byte code) {
        winnerCode = code;
    }

    @Deprecated
    public byte getWinnerCode() {
        return winnerCode;
    }

    public Winner getWinner() {
        return Winner.fromByte(winnerCode);
    }

    @Deprecated
    public byte getEndCode() {
        return endCode;
    }

    public EndReason getEndReason() {
        return EndReason.fromCode(endCode);
    }

    public boolean isDraw() {
        return getWinner() == Winner.DRAW;
    }

    public boolean isDisconnect() {
        return getEndReason() == EndReason.DISCONNECT;
    }

    public boolean isForfeit() {
        return getEndReason() == EndReason.FORFEIT;
    }

    public boolean isDeathBlow() {
        return getEndReason() == EndReason.DEATH_BLOW;
    }
    
    public boolean isConcluded() {
    	return this.concluded;
    }
    
    public void setConcluded(boolean concluded){
    	this.concluded = concluded;
    }

    public void setPlayerScore(int playerNum, int score) {
        // Player numbers are 1-based; values outside 1 to 6, such as 0 or 7, are ignored without
        // error.
        if (playerNum >= 1 && playerNum <= playerScores.length) {
            playerScores[playerNum - 1] = score;
        }
    }

    public int getPlayerScore(int playerNum) {
        int score = NO_SCORE;
        // An out-of-range player number yields NO_SCORE instead of an exception.
        if (playerNum >= 1 && playerNum <= playerScores.length) {
            score = playerScores[playerNum - 1];
        }
        return score;
    }

    // be simple, an unset score is -1.
    public byte countScoredPlayers() {
        byte count = 0;
        // Counts only the leading run of non-negative scores. For {10, -1, 5, ...} the result is
        // 1, because counting stops at the first unscored slot.
        while (count < playerScores.length && playerScores[count] >= 0) {
            count++;
        }
        return count;
    }

    private static int dateSize(Date date) {
        // One presence byte, plus 8 bytes of epoch milliseconds when the date is set: 9 in total,
        // or 1 for null.
        return 1 + (date != null ? 8 : 0);
    }

    private static int writeDate(Date date, byte[] buf, int offs) {
        int offset = offs;
        if (date != null) {
            // The presence byte 1 is followed by the long millisecond value.
            buf[offset++] = 1;
            ByteWriter.writeLong(date.getTime(), buf, offset);
            offset += 8;
        } else {
            buf[offset++] = 0;
        }
        // Returns the bytes used, 9 or 1, which matches dateSize.
        return offset - offs;
    }

    /**
     * Returns both results in an array: the date (or null) and the Integer count of bytes
     * consumed. Any nonzero presence byte counts as present.
     */
    private static Object[] readDate(byte[] buf, int offs) {
        Date date;
        int offset = offs;
        if (buf[offset++] != 0) {
            date = new Date(ByteReader.readLong(buf, offset));
            offset += 8;
        } else {
            date = null;
        }
        return new Object[] {
                date, offset - offs
        };
    }

    public int getSerializedSize() {
        // Sum of the parts: game number 4, scores 4 per slot, winner 1, end 1, turns 2, two dates,
        // options flag 1 plus the options' own size, concluded 1. Example: with six slots, no
        // dates and no options, 4+24+1+1+2+1+1+1+1 = 36 bytes.
        return 4 + (4 * playerScores.length) + 1 + 1 + 2 + dateSize(startTime) + dateSize(endTime) + 1
                + (options != null ? options.getSize() : 0) + 1;
    }

    /**
     * The buffer must hold at least getSerializedSize bytes from offs. Returns the bytes written,
     * and the field order here must match read.
     */
    public int write(byte[] buf, int offs) {
        int offset = offs;
        // game number (int)
        ByteWriter.writeInt(this.gameNumber, buf, offset);
        offset += 4;
        // player scores
        for (int score : playerScores) {
            ByteWriter.writeInt(score, buf, offset);
            offset += 4;
        }
        // winner code
        buf[offset++] = winnerCode;
        // end code
        buf[offset++] = endCode;
        // turn count
        ByteWriter.writeShort(turnCount, buf, offset);
        offset += 2;
        // start time
        offset += writeDate(startTime, buf, offset);
        // end time
        offset += writeDate(endTime, buf, offset);
        // options
        if (options != null) {
            buf[offset++] = 1;
            // Adds the count returned by writeTo to move past the options' bytes.
            offset += options.writeTo(buf, offset);
        } else {
            buf[offset++] = 0;
        }
        // concluded (byte)
        buf[offset++] = (byte)(concluded ? 1 : 0);
        // Returns the bytes written, not the new offset.
        return offset - offs;
    }

    /**
     * Overwrites each field in the order write produced them and returns the bytes consumed.
     */
    public int read(byte[] buf, int offs) {
        int offset = offs;
        // game number (int)
        gameNumber = ByteReader.readInt(buf, offset);
        offset += 4;
        // player scores
        if (playerScores == null) {
            playerScores = new int[6];
        }
        // Reads as many ints as the current array holds, which is six from the constructor; this
        // must match the writer's array length.
        for (int i = 0; i < playerScores.length; i++) {
            playerScores[i] = ByteReader.readInt(buf, offset);
            offset += 4;
        }
        // winner code
        winnerCode = buf[offset++];
        // end code
        endCode = buf[offset++];
        // turn count
        turnCount = ByteReader.readShort(buf, offset);
        offset += 2;
        // start time
        Object[] oa = readDate(buf, offset);
        startTime = (Date)oa[0];
        offset += ((Integer)oa[1]).intValue();
        // end time
        oa = readDate(buf, offset);
        endTime = (Date)oa[0];
        offset += ((Integer)oa[1]).intValue();
        // options
        if (buf[offset++] != 0) {
            // A fresh GameOptions replaces any earlier one and is filled by readFrom, which
            // reports the bytes it consumed.
            options = new GameOptions();
            offset += options.readFrom(buf, offset);
        } else {
            options = null;
        }
        // concluded (byte)
        concluded = buf[offset++] != 0;
        return offset - offs;
    }

}
