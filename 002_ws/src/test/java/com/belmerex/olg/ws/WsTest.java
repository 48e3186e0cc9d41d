/*
 * Unit tests for the setup, record, game and build types of this package. One test reads setups
 * through SetupCodec from a resource and from inline XML, and another writes a setup and reads it
 * back cell by cell. Other tests encode a GameRecord into a byte array and decode it, round-trip a
 * TerminalGame config line through text and bytes, and use GameInfo's static registry. The rest
 * pick the store table by date, compare PieceLayouts and check the build id helpers. Each test
 * builds its own objects; only the GameInfo calls act on state shared beyond the test.
 */
package com.belmerex.olg.ws;

import static org.junit.jupiter.api.Assertions.*;

import com.belmerex.olg.EndReason;
import com.belmerex.olg.GameInfo;
import com.belmerex.olg.GameOptions;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

class WsTest {

    /**
     * Wraps the XML in a UTF-8 byte stream for SetupCodec and copies the returned collection into
     * a list, so the tests can index the setups by position.
     */
    private static List<Setup> read(String xml) {
        return new ArrayList<>(new SetupCodec(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).readSetups());
    }

    @Test
    void readsSetupsFileAndRefusesWrongCounts() throws Exception {
        // The resource must hold exactly two setups: a classic one (mode 0) with its flag in
        // corner 0,0 and a bomb at 9,3, then a barrage one (mode 1) with 0,0 empty and its flag at
        // 1,0.
        List<Setup> setups = new ArrayList<>(new SetupCodec(getClass().getResourceAsStream("/setups.xml")).readSetups());
        assertEquals(2, setups.size());
        Setup classic = setups.get(0);
        assertEquals("Corner flag", classic.getName());
        assertEquals(0, classic.getGameMode());
        assertEquals(11, classic.getPiece(0, 0).getRank());
        assertEquals(10, classic.getPiece(9, 3).getRank());
        // For a flag at 0,0, isBombed skips the sides at x -1 and y -1 and checks only 1,0 and
        // 0,1, so both of those must hold rank 10.
        assertTrue(classic.isBombed());
        Setup barrage = setups.get(1);
        assertEquals(1, barrage.getGameMode());
        assertNull(barrage.getPiece(0, 0));
        assertEquals(11, barrage.getPiece(1, 0).getRank());
        assertFalse(barrage.isBombed());

        // Read as levels (rank + 1), as Piece.getLevel describes, the entries give the barrage set
        // plus one more rank 8 piece, so the rank counts no longer match PIECE_COUNTS[1].
        String extraScout = "<Setup><Name>x</Name><GameMode>1</GameMode><Data>12 11 1 2 8 9 9 10 9</Data></Setup>";
        assertThrows(IllegalArgumentException.class, () -> read(extraScout));
        // Dropping the trailing entry leaves eight entries, but replacing the flag's 12 with 0
        // gives a level below 1, which must also be refused.
        assertThrows(IllegalArgumentException.class, () -> read(extraScout.replace(" 9</Data>", "</Data>").replace("12 11", "0 11")));
        // A setup without a Name element is skipped rather than refused: the read returns an empty
        // list and throws nothing.
        assertTrue(read("<Setup><Name>x</Name><Data>12</Data></Setup>".replace("<Name>x</Name>", "")).isEmpty());
    }

    @Test
    void writtenSetupReadsBackTheSame() {
        Setup setup = new Setup("Front flag", (byte) 1);
        byte[] ranks = {11, 10, 0, 1, 7, 8, 8, 9};
        for (int i = 0; i < ranks.length; i++) {
            // Eight pieces on row 3 at x 2..9, with exactly the barrage counts and the flag at
            // 2,3.
            setup.addPiece(new Piece(ranks[i], (byte) (i + 2), (byte) 3));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SetupCodec codec = new SetupCodec();
        codec.setOutput(out);
        codec.writeSetup(setup);
        Setup read = read(out.toString(StandardCharsets.UTF_8)).get(0);
        assertEquals("Front flag", read.getName());
        assertEquals(1, read.getGameMode());
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 10; x++) {
                // Every cell of the four rows is compared, so empty cells must be null on both
                // sides; Piece.equals compares rank, x and y.
                assertEquals(setup.getPiece(x, y), read.getPiece(x, y));
            }
        }
        // The first side isBombed checks for the flag at 2,3 is 1,3, which is empty, so it returns
        // false even though 3,3 holds the bomb.
        assertFalse(read.isBombed());
    }

    @Test
    void gameRecordBytesAndDescription() {
        GameRecord record = new GameRecord(new GameOptions(1, 3));
        record.setEndCode(GameRecord.DEFAULT_KIND);
        record.setTurnCount((short) 42);
        record.setExtraValue((byte) 7);
        byte[] bytes = new byte[record.getEncodedLength()];
        // writeTo and readFrom each return the number of bytes they used, which must equal
        // getEncodedLength.
        assertEquals(bytes.length, record.writeTo(bytes, 0));
        GameRecord read = new GameRecord();
        assertEquals(bytes.length, read.readFrom(bytes, 0));
        assertEquals(7, read.getExtraValue());
        assertEquals(42, read.getTurnCount());
        assertEquals("Flag Captured", read.getDescription());
        // The description follows the latest end value set: the default end code reads as flag
        // captured, and a later FORFEIT end reason changes it.
        read.setEndReason(EndReason.FORFEIT);
        assertEquals("Forfeit", read.getDescription());
    }

    @Test
    void terminalGameConfigBytesRegistryAndEnd() {
        String config = "2 2 owner guest 0 -1 1 30 1 0 0 0";
        TerminalGame game = new TerminalGame(config);
        // The config line must survive parsing and toConfigString unchanged, and its byte form,
        // written at offset 0 into getSize bytes, must read back as a game sameAs the original.
        assertEquals(config, game.toConfigString());
        byte[] bytes = new byte[game.getSize()];
        game.writeTo(bytes, 0);
        assertTrue(new TerminalGame(bytes, 0).sameAs(game));

        GameInfo.registerFactory((short) 0, TerminalGame::new);
        GameInfo first = GameInfo.getOrCreate(config);
        // For a second line with the same owner, getOrCreate returns the first instance and
        // updates its second player from the new line.
        assertSame(first, GameInfo.getOrCreate(config.replace("guest", "other")));
        assertEquals("other", first.getPlayer(1));
        assertSame(first, GameInfo.findByOwner("owner"));
        // removeByOwner returns the instance it removes, and after it the owner lookup finds
        // nothing.
        assertSame(first, GameInfo.removeByOwner("owner"));
        assertNull(GameInfo.findByOwner("owner"));

        assertFalse(game.isTerminal());
        // Status 74 and COMPLETED both count as terminal, while the game just built from the
        // config does not.
        game.setStatus((byte) 74);
        assertTrue(game.isTerminal());
        game.setStatus(GameInfo.COMPLETED);
        assertTrue(game.isTerminal());
    }

    @Test
    void archiveTablesAndLayouts() {
        // A time two years back selects the archive table, both as a Timestamp and as a plain Date
        // of the same millis; the current time and null select the live table.
        Date old = Timestamp.valueOf(LocalDateTime.now().minusYears(2));
        assertEquals(GameStoreTables.ARCHIVE_TABLE, GameStoreTables.tableFor(old));
        assertEquals(GameStoreTables.ARCHIVE_TABLE, GameStoreTables.tableFor(new Date(old.getTime())));
        assertEquals(GameStoreTables.LIVE_TABLE, GameStoreTables.tableFor(new Date()));
        assertEquals(GameStoreTables.LIVE_TABLE, GameStoreTables.tableFor(null));

        PieceLayout a = new PieceLayout();
        PieceLayout b = new PieceLayout();
        a.addPiece((short) 3, (byte) 2, (byte) 0);
        a.addPiece((short) 0, (byte) 1, (byte) 1);
        b.addPiece((short) 0, (byte) 1, (byte) 1);
        b.addPiece((short) 3, (byte) 2, (byte) 0);
        b.addPiece((short) 3, (byte) 2, (byte) 0);
        // Adding the same piece twice keeps one copy, and insertion order does not affect equality
        // or hashCode.
        assertEquals(2, b.pieceCount());
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.addPiece((short) 0, (byte) 2, (byte) 0);
        assertNotEquals(a, b);
    }

    @Test
    void buildIdFromBuild() {
        // sanitizeBuildId maps both null and an id containing a space to "dev".
        assertEquals("1.0.0", BuildInfo.readBuildId());
        assertEquals("dev", BuildInfo.sanitizeBuildId(null));
        assertEquals("dev", BuildInfo.sanitizeBuildId("1.0 beta"));
    }
}
