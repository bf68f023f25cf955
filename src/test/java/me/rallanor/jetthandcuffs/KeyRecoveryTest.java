/*
 * Checks what happens to a cuffed player's key when he dies or quits. He is freed, and the key
 * naming him becomes handcuffs again, whether it is in the captor's inventory, in a chest, or on
 * the ground after the captor has left.
 */
package me.rallanor.jetthandcuffs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KeyRecoveryTest {

    private static final String[] CUFF_BOB = {"Alice /jhc get", "Alice click Bob", "tick 60"};
    private static final String HANDCUFFS = "1x IRON_BARS §7§lHandcuffs";

    @Test
    void deathFreesTheTargetAndTurnsTheCaptorsKeyIntoHandcuffs() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        String after = server.run("Bob die", "Bob use", "Bob look", "Alice look");
        // After the death Bob has no effects and his use prints nothing, so the output starts with
        // his look.
        assertTrue(after.startsWith("Bob at 0.0 64.0 0.0, holding slot 0, effects []"), after);
        assertTrue(after.endsWith("inventory [0: " + HANDCUFFS + "]\n"), after);
    }

    @Test
    void quittingFreesTheTargetAndTurnsTheCaptorsKeyIntoHandcuffs() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        assertTrue(server.run("Bob quit", "Alice look").endsWith("inventory [0: " + HANDCUFFS + "]\n"));
        // After rejoining, Bob is not cuffed again.
        assertEquals("", server.run("join Bob", "Bob use"));
    }

    @Test
    void deathWithTheCaptorOfflineFindsTheKeyInAChest() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        // With Alice offline, the key she put in the chest at her spot is still found and turned
        // into handcuffs.
        server.run("Alice chest", "Alice quit", "Bob die");
        assertEquals("chest at 0.0 64.0 0.0: [0: " + HANDCUFFS + "]\n", server.run("world"));
        assertEquals("", server.run("Bob use"));
    }

    @Test
    void quittingWithTheCaptorOfflineFindsTheKeyOnTheGround() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        server.run("Alice drop", "Alice quit", "Bob quit");
        // The dropped key lies one block above where Alice stood and has become handcuffs there.
        assertEquals("on the ground at 0.0 65.0 0.0: " + HANDCUFFS + "\n", server.run("world"));
    }
}
