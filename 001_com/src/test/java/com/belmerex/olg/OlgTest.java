/*
 * Tests the game package through its public behaviour, one feature per test. They cover printed
 * random strings, a sound pack read from XML, written and read again, byte round trips of
 * GameEvent, GameResult and GameData, MessageDispatcher delivery and removal during delivery on
 * one and two threads, Taunt built from a command string and from XML, and the NamedUrl,
 * PooledEntry and Participant helpers. Files come from JUnit temporary directories, and System.out
 * is swapped and restored around main calls.
 */
package com.belmerex.olg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class OlgTest {

    @Test
    void randomStringGeneratorPrintsLowercaseStringsOfGrowingLength() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            RandomStringGenerator.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Nineteen lines are expected, line i holding i+1 lowercase letters, so lengths run from 1
        // to 19; splitting on "\n" relies on main printing line feeds.
        String[] lines = buf.toString().split("\n");
        assertEquals(19, lines.length);
        for (int i = 0; i < lines.length; i++)
            assertTrue(lines[i].matches("[a-z]{" + (i + 1) + "}"), lines[i]);
    }

    /**
     * A key enum outside the package: the CHIME sound in the XML below carries class="1", the
     * position of this enum in the KeyClasses list.
     */
    enum TableSounds implements SoundKey {
        CHIME
    }

    @Test
    void soundPackReadWrittenAndReadAgainKeepsKeysAndFiles(@TempDir Path dir) throws Exception {
        Path wav = dir.resolve("click.wav");
        // 8000 Hz, 8-bit, mono, signed, little-endian; 800 one-byte frames of silence make a tenth
        // of a second, written as a real WAV file the pack can point at.
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), format, 800),
                AudioFileFormat.Type.WAVE, wav.toFile());
        String xml = "<SoundPack><Creator>Tester</Creator><Id>pack1</Id><KeyClasses>"
                + "<KeyClass>com.belmerex.olg.Sounds</KeyClass><KeyClass>" + TableSounds.class.getName()
                + "</KeyClass></KeyClasses><Sounds><Sound key=\"CHIME\" class=\"1\" resource=\"" + wav.toUri() + "\"/>"
                + "<Sound key=\"CLICK\" resource=\"" + wav.toUri() + "\"/>"
                + "<Sound key=\"boom\" resource=\"" + wav.toUri() + "\"/>"
                + "<Sound key=\"NO_SUCH_SOUND\" resource=\"" + wav.toUri() + "\"/></Sounds></SoundPack>";
        SoundSet read = new SoundPackSerializer(new ByteArrayInputStream(xml.getBytes())).getSoundSet();
        // Lowercase "boom" still yields Sounds.BOOM, while NO_SUCH_SOUND adds no key, so three
        // keys remain.
        assertEquals(Set.of(Sounds.CLICK, Sounds.BOOM, TableSounds.CHIME), read.keySet());
        assertEquals("Tester", read.getCreator());
        assertEquals("com.belmerex.olg.Sounds", read.getKeyClass(0));

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        SoundPackSerializer writer = new SoundPackSerializer();
        writer.setOutput(written);
        writer.setSoundSet(read);
        // Writing the set and reading it back must give an equal set that still names the file URI
        // as each sound's source.
        SoundSet again = new SoundPackSerializer(new ByteArrayInputStream(written.toByteArray())).getSoundSet();
        assertEquals(read, again);
        assertEquals(wav.toUri().toString(), again.getSourceName(Sounds.BOOM));
    }

    @Test
    void gameEventAndResultRoundTripThroughBytes() {
        GameEvent event = new GameEvent(GameEvent.EVENT_CODE_7);
        event.setSequence((byte) 3);
        event.setTurnNumber((short) 300);
        // Two spare bytes in front check that write and read use the offset rather than position
        // zero.
        byte[] buf = new byte[event.getSize() + 2];
        assertEquals(event.getSize(), event.write(buf, 2));
        GameEvent back = new GameEvent();
        assertEquals(event.getSize(), back.read(buf, 2));
        assertEquals(GameEvent.EVENT_CODE_7, back.getCode());
        assertEquals(3, back.getSequence());
        assertEquals(300, back.getTurnNumber());
        // a copy loses the sequence number of its source
        assertEquals(-1, new GameEvent(back).getSequence());

        GameResult result = new GameResult(new GameOptions(1, 0x41, GameOptions.EXTOPT_GAME_AIDS));
        result.setGameNumber(77);
        // Only player 2 is scored; player 1 therefore reads back as NO_SCORE.
        result.setPlayerScore(2, 15);
        result.setWinner(Winner.PLAYER2WINS);
        result.setEndReason(EndReason.REPETITION);
        result.setTurnCount((short) 140);
        result.setStartTime(new Date(1700000000000L));
        result.setConcluded(true);
        byte[] bytes = new byte[result.getSerializedSize()];
        assertEquals(bytes.length, result.write(bytes, 0));
        GameResult read = new GameResult();
        assertEquals(bytes.length, read.read(bytes, 0));
        assertEquals(77, read.getGameNumber());
        assertEquals(15, read.getPlayerScore(2));
        assertEquals(GameResult.NO_SCORE, read.getPlayerScore(1));
        assertEquals(Winner.PLAYER2WINS, read.getWinner());
        assertEquals("Repetition", read.getReasonLabel());
        assertEquals(140, read.getTurnCount());
        assertEquals(result.getStartTime(), read.getStartTime());
        // An end time that was never set reads back as null.
        assertEquals(null, read.getEndTime());
        assertEquals(result.getOptions(), read.getOptions());
        assertTrue(read.isConcluded());

        // Every code and value maps back to its own constant, while code 9 and value 7 fall back
        // to UNKNOWN.
        for (EndReason reason : EndReason.values())
            assertSame(reason, EndReason.fromCode(reason.getCode()));
        for (Winner winner : Winner.values())
            assertSame(winner, Winner.fromByte(winner.getValue()));
        assertSame(EndReason.UNKNOWN, EndReason.fromCode((byte) 9));
        assertSame(Winner.UNKNOWN, Winner.fromInt(7));
    }

    /**
     * Records each message as "key:message", then runs onMessage, which tests replace to remove,
     * block or throw during delivery.
     */
    static class Recorder implements Subscriber {
        final byte[] keys;
        final List<String> got = new ArrayList<String>();
        Runnable onMessage = () -> { };

        Recorder(byte... keys) {
            this.keys = keys;
        }

        @Override
        public void onMessage(byte aKey, String message) {
            got.add(aKey + ":" + message);
            onMessage.run();
        }

        @Override
        public byte[] getKeys() {
            return keys;
        }
    }

    @Test
    void dispatcherDeliversOnlyToSubscribersOfTheKey() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Recorder chat = new Recorder((byte) 1, (byte) 2);
        Recorder moves = new Recorder((byte) 3);
        dispatcher.addSubscriber(chat);
        dispatcher.addSubscriber(moves);
        // Key 2 reaches only chat and key 3 only moves, so each list holds one entry.
        dispatcher.notifySubscribers((byte) 2, "hello");
        dispatcher.notifySubscribers((byte) 3, "e2e4");
        assertEquals(List.of("2:hello"), chat.got);
        assertEquals(List.of("3:e2e4"), moves.got);

        // a subscriber leaving while its key is dispatched is removed after the walk
        chat.onMessage = () -> dispatcher.removeSubscriber(chat);
        dispatcher.notifySubscribers((byte) 1, "bye");
        // Chat is gone, so "gone" is not recorded and the list ends at "1:bye".
        dispatcher.notifySubscribers((byte) 1, "gone");
        assertEquals(List.of("2:hello", "1:bye"), chat.got);

        // a subscriber that leaves and then throws is still removed
        Recorder failing = new Recorder((byte) 4);
        dispatcher.addSubscriber(failing);
        failing.onMessage = () -> {
            dispatcher.removeSubscriber(failing);
            throw new IllegalStateException("bad message");
        };
        assertThrows(IllegalStateException.class, () -> dispatcher.notifySubscribers((byte) 4, "x"));
        // "y" is not recorded, which shows the removal held even though delivery of "x" threw.
        dispatcher.notifySubscribers((byte) 4, "y");
        assertEquals(List.of("4:x"), failing.got);
    }

    @Test
    void subscriberLeavesWhileAnotherThreadDispatchesAnotherKey() throws Exception {
        MessageDispatcher dispatcher = new MessageDispatcher();
        // inMoves signals that the other thread is inside moves's delivery; chatDone holds it
        // there until the main thread has dispatched key 1.
        CountDownLatch inMoves = new CountDownLatch(1);
        CountDownLatch chatDone = new CountDownLatch(1);
        Recorder moves = new Recorder((byte) 3);
        moves.onMessage = () -> {
            inMoves.countDown();
            try {
                // The five-second limit keeps a stuck dispatch from hanging the test; on timeout
                // the hook simply goes on to remove itself.
                chatDone.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            dispatcher.removeSubscriber(moves);
        };
        dispatcher.addSubscriber(moves);
        dispatcher.addSubscriber(new Recorder((byte) 1));
        List<Throwable> failures = new ArrayList<Throwable>();
        Thread other = new Thread(() -> {
            try {
                dispatcher.notifySubscribers((byte) 3, "e2e4");
            } catch (Throwable t) {
                failures.add(t);
            }
        });
        other.start();
        assertTrue(inMoves.await(5, TimeUnit.SECONDS));
        dispatcher.notifySubscribers((byte) 1, "hello");
        chatDone.countDown();
        // join makes the other thread's additions to failures visible here, so the plain list can
        // be read safely.
        other.join();
        assertEquals(List.of(), failures);
        // Moves removed itself, so "e7e5" is not recorded.
        dispatcher.notifySubscribers((byte) 3, "e7e5");
        assertEquals(List.of("3:e2e4"), moves.got);
    }

    @Test
    void tauntReadFromStringAndNodeAndWrittenBack(@TempDir Path dir) throws Exception {
        Path data = Files.write(dir.resolve("taunt.wav"), new byte[] {1, 2, 3});
        String url = data.toUri().toString();
        // Each value is URL-decoded when parsed, so the URL is encoded and "owner%3Bx" carries a
        // semicolon that would otherwise end the pair; the assertions below expect the file's
        // three bytes from getData.
        Taunt fromString = new Taunt("Id=t1;Url=" + java.net.URLEncoder.encode(url, "UTF-8")
                + ";Group=jokes;OwnerURL=owner%3Bx;", true);
        assertEquals("jokes", fromString.getGroup());
        assertEquals("owner;x", fromString.getOwnerUrl());
        assertArrayEquals(new byte[] {1, 2, 3}, fromString.getData());

        // The XML form carries the same values unencoded, and must give a Taunt equal to the one
        // from the string.
        String xml = "<Taunt><Id>t1</Id><Url>" + url + "</Url><Group>jokes</Group><OwnerURL>owner;x</OwnerURL></Taunt>";
        Taunt fromNode = new Taunt(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement(), true);
        assertEquals(fromString, fromNode);

        // toString yields a command string that parses again; built with false, these copies
        // differ from fromString but equal each other.
        Taunt again = new Taunt(fromString.toString(), false);
        assertEquals(Taunt.TYPE_TAUNT, again.getType());
        assertEquals("owner;x", again.getOwnerUrl());
        assertNotEquals(fromString, again, "data is only loaded on request");
        assertEquals(again, new Taunt(fromString.toString(), false));
    }

    @Test
    void namedUrlPooledEntryAndParticipantServeTheirCallers() throws Exception {
        NamedUrl.register(new NamedUrl("lobby", "http://localhost/lobby", 2));
        assertEquals("http://localhost/lobby", NamedUrl.lookup("lobby").getUrlText());
        assertEquals(null, NamedUrl.lookup("nowhere"));

        // A source starting with "!" becomes a flag entry; any other source does not.
        EntryFactory factory = source -> PooledEntry.obtain(source.startsWith("!"), source);
        PooledEntry entry = factory.create("!alert");
        assertTrue(entry.isFlag());
        PooledEntry.recycle(entry);
        // Recycling the same entry twice must still pool it once: the next create reuses it, and a
        // further obtain returns a different object.
        PooledEntry.recycle(entry);
        PooledEntry reused = factory.create("plain");
        assertSame(entry, reused);
        // The reused entry takes the new arguments: its flag is cleared and its text replaced.
        assertFalse(reused.isFlag());
        assertEquals("plain", reused.getText());
        assertFalse(PooledEntry.obtain() == reused, "an entry is pooled once");

        // Only the first participant, id "SYSTEM" with false as its last argument, reports
        // isSystem.
        assertTrue(new Participant("SYSTEM", "System", true, false).isSystem());
        assertFalse(new Participant("bob", "Bob", true, true).isSystem());
    }

    @Test
    void gameInfoConfigStringBytesAndOptionsRoundTrip() {
        // Twelve space-separated fields; toConfigString must give back the exact string, and the
        // parsed options report option 4, unranked and game aids but not registered-only.
        String config = "2 4 p1 p2 0 -1 1 30 5 0 3 0";
        GameData game = new GameData(config);
        assertEquals(config, game.toConfigString());
        assertTrue(game.getOptions().hasOption(4));
        assertTrue(game.getOptions().isUnranked() && game.getOptions().isGameAids());
        assertFalse(game.getOptions().isRegOnly());
        // toString starts with both player names and ends with the labels of the set options.
        assertTrue(game.toString().startsWith("p1  vs. p2  "), game.toString());
        assertTrue(game.toString().endsWith("/Game Aids/Unranked"), game.toString());

        // The status is changed before encoding, and the decoded game must still match by sameAs.
        game.setStatus(GameInfo.PLAYING);
        byte[] bytes = new byte[game.getSize()];
        assertEquals(bytes.length, game.writeTo(bytes, 0));
        GameData read = new GameData(bytes, 0);
        assertTrue(read.sameAs(game));
        assertEquals(null, read.getPlayer(2));

        // Fifteen fields beginning with 5 are rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new GameData("5 4 a b c d e 0 0 0 0 0 0 0 0"));

        // a game with no players has no owner, and is written and read all the same
        GameData empty = new GameData("0 2 0 -1 0 30 0 0 0 0");
        byte[] emptyBytes = new byte[empty.getSize()];
        assertEquals(emptyBytes.length, empty.writeTo(emptyBytes, 0));
        assertTrue(new GameData(emptyBytes, 0).sameAs(empty));
        // An instance id of -7 finds nothing to remove, so null comes back.
        assertNull(GameInfo.removeByInstanceId(-7));
    }
}
