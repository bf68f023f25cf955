package me.rallanor.jetthandcuffs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import me.rallanor.jetthandcuffs.utils.Config;

import standin.ConsoleHost;

/**
 * Starts the plugin through the console host, with its own data folder and players, and keeps
 * what the console prints. The update check goes to a closed local port unless a test names a
 * server.
 */
final class TestServer {

    static final String CLOSED_PORT = "http://localhost:1/?resource=";

    /**
     * Each server gets its own folder, so a config edited in one test does not reach another.
     */
    final File folder = new File("target/test-servers/" + UUID.randomUUID());
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final ConsoleHost host;

    TestServer(String... players) throws Exception {
        this(CLOSED_PORT, false, players);
    }

    TestServer(String updateUrl, boolean crackshot, String... players) throws Exception {
        // There is one property per JVM, so the server created last decides where every later
        // check goes.
        System.setProperty("jetthandcuffs.update-url", updateUrl);
        // All console output from here on, including output from other threads, is captured.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        host = new ConsoleHost(folder, crackshot);
        for(String player : players) {
            run("join " + player);
        }
    }

    /**
     * Runs the console lines and returns what they printed, less the failed update checks, which
     * another thread prints at any time.
     */
    String run(String... lines) {
        // Only what these lines print is returned, starting from this offset.
        int start = output.size();
        for(String line : lines) {
            String result = host.run(line);
            if(!result.isEmpty()) System.out.println(result);
        }
        byte[] bytes = output.toByteArray();
        // Failed update checks print at any moment, so they are removed to keep comparisons
        // stable.
        return new String(bytes, start, bytes.length - start, StandardCharsets.UTF_8).replaceAll("\\[JettHandCuffs] Unable to check for updates.*\n", "");
    }

    String output() {
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Waits up to five seconds for an async task to print the text.
     */
    boolean prints(String text) throws InterruptedException {
        for(int i = 0; i < 50 && !output().contains(text); i++) {
            Thread.sleep(100);
        }
        return output().contains(text);
    }

    static String message(String player, Config message) {
        // Chat messages arrive as prefix, "§r", then the message.
        return "[" + player + "] " + Config.PREFIX.getFormattedString() + "§r" + message.getFormattedString();
    }

    static String title(String player, Config title, Config subtitle) {
        // Titles are printed as title, " | ", then subtitle.
        return "[" + player + "] title: " + title.getFormattedString() + " | " + subtitle.getFormattedString();
    }
}
