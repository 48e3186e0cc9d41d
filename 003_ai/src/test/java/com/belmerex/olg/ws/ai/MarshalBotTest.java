/*
 * Runs the real bot against a ScriptServer on a free port. The server plays its script on a second
 * thread while run blocks the test thread until the connection ends. The test then checks the
 * lines the server received. MarshalBot.instance, set by the constructor, lets the tests look at
 * the bot after run returns.
 */
package com.belmerex.olg.ws.ai;

import static org.junit.jupiter.api.Assertions.*;

import com.belmerex.olg.ws.Piece;
import com.belmerex.olg.ws.Setup;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import server.ScriptServer;

class MarshalBotTest {

    /**
     * Relative to the working directory; every test that sets AI_LIBRARY loads this native
     * library.
     */
    private static final String LIBRARY = "../stubs/native/libwebstrategoai.so";

    /**
     * settings are name and value pairs added to the bot's properties; port 0 lets the server pick
     * a port, read back with getPort.
     */
    private static List<String> play(List<String> script, String... settings) throws Exception {
        ScriptServer server = new ScriptServer(0, script);
        Properties properties = new Properties();
        properties.setProperty("SERVER_PORT", String.valueOf(server.getPort()));
        properties.setProperty("BOT_NAME", "bot");
        for (int i = 0; i < settings.length; i += 2) {
            properties.setProperty(settings[i], settings[i + 1]);
        }
        // The one-element array lets the lambda hand back its result. join waits at most ten
        // seconds, and a false result fails the test with the received lines as its message.
        boolean[] played = new boolean[1];
        Thread thread = new Thread(() -> {
            try {
                played[0] = server.play();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        new MarshalBot(properties).run();
        thread.join(10000);
        assertTrue(played[0], server.getReceived().toString());
        return server.getReceived();
    }

    @Test
    void playsAGameWithTheNativeEngine() throws Exception {
        List<String> script = Files.readAllLines(Paths.get("../stubs/server/game.script"));
        List<String> received = play(script, "AI_LIBRARY", LIBRARY);
        assertEquals(List.of("LOGIN bot", "JOIN alice none"), received.subList(0, 2));
        Setup setup = new Setup("bot", (byte) 0);
        // substring(6) drops "SETUP ", and 9 - y maps the sent rows 9..6 onto Setup's rows 0..3,
        // so isValid can check the placement.
        for (String cell : received.get(2).substring(6).split(" ")) {
            String[] f = cell.split(",");
            setup.addPiece(new Piece(Byte.parseByte(f[0]), Byte.parseByte(f[1]), (byte) (9 - Byte.parseByte(f[2]))));
        }
        assertTrue(setup.isValid());
        assertEquals(List.of("MOVE 0 6 0 5", "MOVE 0 5 0 4", "DRAW no"), received.subList(3, 6));
        // The eliminated piece is a rank 8 piece at 0,4, the target of the second move.
        assertEquals(new Piece((byte) 8, (byte) 0, (byte) 4), MarshalBot.instance.getLastLoser());
        assertTrue(MarshalBot.instance.isGameOver());
    }

    @Test
    void acceptsDrawsAndJoinsOnlyAllowedOpponents() throws Exception {
        // Only the second offered game's creator is named in GAME_JOIN_RESTRICT_OPPONENTS, so that
        // is the one the bot joins; ALWAYS_ACCEPT_DRAW makes its answer to line type 7 "DRAW yes".
        List<String> received = play(List.of("< LOGIN bot", "> 1 1 carol 0 0", "> 1 1 alice 0 0", "< JOIN (.*)",
                "> 2 0 alice", "> 7", "< DRAW (.*)"), "AI_LIBRARY", LIBRARY, "GAME_JOIN_RESTRICT_OPPONENTS", "dave, alice",
                "ALWAYS_ACCEPT_DRAW", "true");
        assertEquals(List.of("LOGIN bot", "JOIN alice none"), received.subList(0, 2));
        assertEquals("DRAW yes", received.get(received.size() - 1));
    }

    @Test
    void dummyAiJoinsNoGameAndNativeBridgeNeedsItsLibrary() throws Exception {
        // With DummyAI the bot sends only LOGIN and ignores the offered game; initialize with a
        // library that does not exist returns false.
        List<String> received = play(List.of("< LOGIN bot", "> 1 1 alice 0 0"));
        assertEquals(List.of("LOGIN bot"), received);
        Properties properties = new Properties();
        properties.setProperty("AI_LIBRARY", "missing.so");
        assertFalse(new NativeAIBridge().initialize(properties, "bot"));
    }

    @Test
    void createsAGameAndShutsDownWhenTheWindowCloses() throws Exception {
        // The AI asks for a game of mode 0 with no options, and the bot's currentGame then has the
        // bot as owner; after the window adapter handles a close, the panel is no longer
        // displayable.
        List<String> received = play(List.of("< LOGIN bot", "< CREATE 0 0"), "AI_LIBRARY", LIBRARY);
        assertEquals(List.of("LOGIN bot", "CREATE 0 0"), received);
        assertEquals("bot", MarshalBot.instance.getCurrentGame().getOwner());
        new WindowCloseAdapter().windowClosing(null);
        assertFalse(MarshalBot.instance.isDisplayable());
    }
}
