/*
 * Runs the launcher end to end against a temporary copy of the data dir. launch starts it once in
 * this JVM, and the in-process tests then act on its frame and BrigadeFrame through static fields,
 * restoring in finally blocks any field, stream or property they swap. Tests that need the JVM to
 * end run LauncherDriver in a child JVM and judge its exit code and output. Update tests serve an
 * update.properties and an install script from a local HttpServer.
 */
package com.belmerex.olg.ws.client.launcher;

import static org.junit.jupiter.api.Assertions.*;

import com.belmerex.olg.Sounds;
import com.belmerex.util.UpdateInfo;
import com.sun.net.httpserver.HttpServer;
import common.AutoUpdater;
import java.applet.AudioClip;
import java.awt.Cursor;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LauncherTest {

    private static Path data;
    private static Path log;
    private static JFrame frame;
    private static BrigadeFrame view;

    @BeforeAll
    static void launch() throws Exception {
        data = Files.createTempDirectory("data");
        // The files come from data under the working dir and are copied, so tests can rewrite
        // client.properties without touching the originals.
        for (String name : List.of("client.properties", "sounds.xml")) {
            Files.copy(Paths.get("data", name), data.resolve(name));
        }
        log = data.resolve("client.log");
        // The log file is named only around this main call; the first test then looks in it for
        // the line the BrigadeFrame constructor logs.
        System.setProperty(BrigadeLauncher.LOGFILE_PROPERTY, log.toString());
        BrigadeLauncher.main(new String[] { "-d" + data });
        System.clearProperty(BrigadeLauncher.LOGFILE_PROPERTY);
        frame = BrigadeFrame.frame;
        while (!frame.isShowing()) {
            Thread.sleep(50);
        }
        view = (BrigadeFrame) MainFrame.current;
    }

    @Test
    void opensTheWindowWithTitleAndContentAndLogsToTheFile() throws Exception {
        assertEquals("Brigade", frame.getTitle());
        assertTrue(LauncherDriver.texts(frame, new HashMap<>()).containsKey("Welcome to Brigade."));
        assertTrue(Files.readString(log).contains("Data dir " + data + ", 2 sounds"));
    }

    @Test
    void aMissingDataDirConfigOrKeyIsPrintedAndOpensNoWindow() throws Exception {
        Path noSounds = Files.createTempDirectory("nosounds");
        Files.writeString(noSounds.resolve(ConfigFile.FILE_NAME), "title=Brigade\n");
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            // Three failures: a dir that was never created, an empty dir with no config, and a
            // config lacking the sounds key the BrigadeFrame constructor reads.
            for (Path dir : List.of(data.resolve("missing"), Files.createTempDirectory("empty"), noSounds)) {
                BrigadeLauncher.main(new String[] { "-d" + dir });
                assertFalse(BrigadeFrame.frame.isDisplayable());
            }
        } finally {
            System.setErr(err);
            // main stored each failing dir in BrigadeFrame.dataDir; setting it back lets
            // createConfig, which reads that field, find the real config in later tests.
            BrigadeFrame.dataDir = data.toString();
        }
        // Expected count 3: the missing and empty dirs each print a ClientInitException from
        // createConfig, and the sounds-less config prints one MissingResourceException.
        assertEquals(3, Pattern.compile("common.ClientInitException: No client.properties|"
                + "java.util.MissingResourceException: .* key sounds").matcher(printed.toString()).results().count());
    }

    @Test
    void reloadShowsTheWaitCursorAndThenTheContentReadAgain() throws Exception {
        Path config = data.resolve(ConfigFile.FILE_NAME);
        // ConfigFile reads its keys only when built, so the new button text appears only if the
        // reload builds a fresh ConfigFile.
        Files.writeString(config, Files.readString(config).replace("reload=Reload", "reload=Reload again"));
        Supplier<ConfigFile> configs = MainFrame.configSupplier;
        List<Object> during = new ArrayList<>();
        // The wrapper records the cursor and whether Loading... is shown at the moment the config
        // is read; exactly two entries in during mean it ran once.
        MainFrame.configSupplier = () -> {
            during.add(frame.getCursor().getType());
            during.add(LauncherDriver.texts(frame, new HashMap<>()).containsKey("Loading..."));
            return configs.get();
        };
        try {
            SwingUtilities.invokeAndWait(() -> ((AbstractButton) LauncherDriver.texts(frame, new HashMap<>()).get("Reload")).doClick());
        } finally {
            MainFrame.configSupplier = configs;
        }
        assertEquals(List.of(Cursor.WAIT_CURSOR, true), during);
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        assertTrue(LauncherDriver.texts(frame, new HashMap<>()).get("Reload again") instanceof AbstractButton);
    }

    @Test
    void iconifyAndDeiconifyPlayTheirSounds() throws Exception {
        assertNotNull(view.sounds.getClip(Sounds.ICONIFY));
        List<String> played = new ArrayList<>();
        for (Sounds key : List.of(Sounds.ICONIFY, Sounds.DEICONIFY)) {
            view.sounds.putClip(key, new AudioClip() {
                public void play() {
                    played.add(key.name());
                }

                public void loop() {
                }

                public void stop() {
                }
            }, "test");
        }
        // dispatchEvent hands each event to the window listeners before returning, so played is
        // complete when invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ICONIFIED));
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_DEICONIFIED));
        });
        assertEquals(List.of("ICONIFY", "DEICONIFY"), played);
    }

    @Test
    void closingTheWindowExits() throws Exception {
        Process launcher = driver("close");
        // All output is read before waitFor so a full pipe cannot stall the child;
        // redirectErrorStream joins stderr to stdout, so log lines on either are searched.
        String out = new String(launcher.getInputStream().readAllBytes());
        // LauncherDriver exits with 3 after 20 seconds if the launcher has not ended the JVM, so 0
        // means closing the window ended it.
        assertEquals(0, launcher.waitFor(), out);
        assertTrue(out.contains("INFO: Closing"), out);
    }

    @Test
    void aNewerVersionIsPromptedDownloadedAndInstalled() throws Exception {
        for (boolean required : new boolean[] { false, true }) {
            Path installed = data.resolve("installed-" + required);
            HttpServer server = serve("8.3.0", required, "#!/bin/sh\necho ok > " + installed + "\n");
            try {
                // The -D option stands before -cp and the class name, so the child JVM takes it as
                // a system property.
                Process launcher = driver("update", "-D" + AutoUpdater.UPDATE_URL_PROPERTY + "=" + url(server));
                String out = new String(launcher.getInputStream().readAllBytes());
                assertEquals(0, launcher.waitFor(), out);
                assertTrue(out.contains(required ? "Update Required [Update Now] [Exit Without Updating]"
                        : "Update Available [Update Now] [Later]"), out);
                assertTrue(out.contains("Downloading Brigade Update..."), out);
                // The installer runs as its own process and may finish after the launcher exits,
                // so wait up to 100 × 50 ms = 5 s for its file.
                for (int i = 0; i < 100 && !Files.exists(installed); i++) {
                    Thread.sleep(50);
                }
                assertTrue(Files.exists(installed));
            } finally {
                server.stop(0);
            }
        }
    }

    @Test
    void onlyANewerVersionIsAnUpdateAndItsDownloadReportsProgress() throws Exception {
        // With olg.update.url unset, fetchUpdate makes no request and returns empty.
        BrigadeUpdater updater = new BrigadeUpdater(null);
        assertFalse(updater.fetchUpdate().isPresent());
        // true marks an update; these expectations fix the current version at 8.2.0. 8.2.1 is
        // newer at patch; 8.10.0 at minor, since parts compare as numbers and 10 > 2; 9.0 at
        // major, its missing patch read as 0; 8.1.9 stops at minor 1 < 2 before its patch counts.
        Map<String, Boolean> newer = Map.of("8.2.0", false, "8.1.9", false, "7.9.9", false, "8.2.1", true,
                "8.10.0", true, "9.0", true);
        for (Map.Entry<String, Boolean> version : newer.entrySet()) {
            HttpServer server = serve(version.getKey(), true, "#!/bin/sh\n");
            System.setProperty(AutoUpdater.UPDATE_URL_PROPERTY, url(server));
            try {
                Optional<UpdateInfo> update = updater.fetchUpdate();
                assertEquals(version.getValue(), update.isPresent(), version.getKey());
                if (update.isPresent()) {
                    assertTrue(update.get().required);
                    List<Integer> progress = new ArrayList<>();
                    // The server sends a Content-Length, so download reports percentages as it
                    // reads and ends with 100.
                    Path file = updater.download(update.get().downloadUrl, progress::add);
                    assertEquals("#!/bin/sh\n", Files.readString(file));
                    assertEquals(100, progress.get(progress.size() - 1));
                }
            } finally {
                System.clearProperty(AutoUpdater.UPDATE_URL_PROPERTY);
                server.stop(0);
            }
        }
    }

    private static Process driver(String action, String... properties) throws IOException {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(properties));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), LauncherDriver.class.getName(), action, "-d" + data));
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    private static HttpServer serve(String version, boolean required, String installer) throws IOException {
        Map<String, String> files = Map.of("/update.properties", "Brigade.version=" + version + "\nBrigade.required="
                + required + "\nBrigade.downloadUrl=install.sh\n", "/install.sh", installer);
        // Port 0 binds a free loopback port, which url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/update.properties";
    }
}
