/*
 * Tests the optional CrackShot hook and the update check. The check is pointed either at a local
 * HTTP server, which records each query and answers with a chosen version, or at a closed port so
 * that it fails. The startup check and an operator's join each send resource=104820. Because these
 * checks run on another thread, the tests wait for their output with prints or a polling loop
 * rather than reading it at once.
 */
package me.rallanor.jetthandcuffs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.rallanor.jetthandcuffs.utils.Config;

import org.junit.jupiter.api.Test;

class HooksTest {

    private static final String NOTICE = "§f§oUpdate Found! Download it now from §6§ohttps://www.spigotmc.org/resources/jetthandcuffs.104820/";

    /**
     * The server's handler thread adds to this list while the test reads it, hence a thread-safe
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * A local update server that answers every request with the version.
     */
    private String updateServer(String version) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getQuery());
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The address ends just before the id, because UpdateChecker appends the id to it.
        return "http://localhost:" + http.getAddress().getPort() + "/update?resource=";
    }

    @Test
    void crackShotShotsOfACuffedPlayerAreCancelledOnlyWithTheHook() throws Exception {
        TestServer hooked = new TestServer(TestServer.CLOSED_PORT, true, "Alice op", "Bob");
        assertTrue(hooked.output().contains("[JettHandCuffs] Successfully hooked into CrackShot!"));
        // The replacement strips every bracketed chat or log line, leaving only the (cancelled)
        // from Bob's shot; Alice is free, so her shot is not cancelled.
        assertEquals("(cancelled)\n", hooked.run("Alice /jhc get", "Alice click Bob", "tick 60", "Bob shoot", "Alice shoot").replaceAll("\\[.*\n", ""));
        TestServer plain = new TestServer("Alice op", "Bob");
        assertFalse(plain.output().contains("CrackShot"));
        // Without the hook, a cuffed Bob's shot is not cancelled.
        assertEquals("", plain.run("Alice /jhc get", "Alice click Bob", "tick 60", "Bob shoot").replaceAll("\\[.*\n", ""));
    }

    @Test
    void anotherVersionIsLoggedAndToldToOperatorsWhoJoin() throws Exception {
        TestServer server = new TestServer(updateServer("2.0"), false, "Bob", "Root op");
        assertTrue(server.prints("[JettHandCuffs] " + NOTICE));
        assertTrue(server.prints("[Root] " + Config.PREFIX.getFormattedString() + "§r" + NOTICE));
        // Bob is not an operator, so only the startup check and Root's join sent a request.
        assertEquals(List.of("resource=104820", "resource=104820"), requests);
        assertFalse(server.output().contains("[Bob]"));
        // The default closed port makes the check fail with one log line, and the plugin still
        // works.
        TestServer offline = new TestServer("Alice op");
        assertTrue(offline.prints("[JettHandCuffs] Unable to check for updates"));
        assertTrue(offline.run("Alice /jhc get").contains("[Alice]"));
    }

    @Test
    void theSameVersionGivesNoNotice() throws Exception {
        TestServer server = new TestServer(updateServer("1.1"), false, "Root op");
        // Waits up to five seconds for both requests, then a little longer so that a late notice
        // would have time to print.
        for(int i = 0; i < 50 && requests.size() < 2; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertEquals(2, requests.size());
        assertFalse(server.output().contains("Update Found"));
    }
}
