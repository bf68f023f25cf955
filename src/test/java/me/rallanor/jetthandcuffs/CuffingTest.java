/*
 * Drives cuffing and uncuffing through console lines. Alice gets handcuffs and clicks Bob; after
 * 60 ticks Bob is cuffed and the handcuffs become a key naming him. Clicking him with that key
 * starts a 60-tick removal that turns the key back into handcuffs. The tests check the titles,
 * potion effects and chat lines of each step, and what stops an action midway: switching the held
 * slot, running away or taking damage. The host prints (cancelled) for each blocked action, so an
 * empty answer to "Bob use" means Bob is free.
 */
package me.rallanor.jetthandcuffs;

import static me.rallanor.jetthandcuffs.TestServer.message;
import static me.rallanor.jetthandcuffs.TestServer.title;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.rallanor.jetthandcuffs.utils.Config;

import org.junit.jupiter.api.Test;

class CuffingTest {

    /**
     * These three steps leave Bob cuffed and Alice holding his key in slot 0.
     */
    private static final String[] CUFF_BOB = {"Alice /jhc get", "Alice click Bob", "tick 60"};

    @Test
    void handcuffsTurnIntoTheTargetsKeyAfterSixtyTicks() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        String started = server.run("Alice /jhc get", "Alice click Bob", "Bob look");
        assertTrue(started.contains(message("Alice", Config.PUTTING_HANDCUFFS).replace("%target%", "Bob")));
        assertTrue(started.contains(title("Bob", Config.GETTING_HANDCUFFED_TITLE, Config.GETTING_HANDCUFFED_SUBTITLE)));
        // While being cuffed, Bob gets slowness of amplifier 5 for exactly the 60-tick duration.
        assertTrue(started.contains("SLOW amplifier 5 for 60 ticks"));
        // At tick 59 nothing has happened yet and Bob can still use items; the next tick completes
        // the cuffing.
        assertEquals("", server.run("tick 59", "Bob use"));
        String done = server.run("tick 1", "Bob look", "Alice look");
        assertTrue(done.contains(title("Bob", Config.HANDCUFFED_TITLE, Config.HANDCUFFED_SUBTITLE)));
        // Once cuffed, Bob gets a separate 99999-tick slowness of amplifier 4 in place of the
        // 60-tick one.
        assertTrue(done.contains("SLOW amplifier 4 for 99999 ticks"));
        // Alice's handcuffs in slot 0 have become Bob's key, with lore naming him.
        assertTrue(done.contains("inventory [0: 1x TRIPWIRE_HOOK §6§lHandcuffs Key [§7Prisoner: §fBob]]"));
        assertTrue(done.contains(message("Alice", Config.HANDCUFFED_PLAYER).replace("%target%", "Bob")));
    }

    @Test
    void cuffingIsRefusedForACuffedOrBlockingTargetAndOutOfRange() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob", "Carol op", "Dave");
        // Carol gets handcuffs and Alice gets two, then Alice starts cuffing Bob. Carol's click on
        // Bob during that cuffing is refused.
        String refused = server.run("Carol /jhc get", "Alice /jhc get", "Alice /jhc get", "Alice click Bob", "Carol click Bob");
        assertTrue(refused.contains(message("Carol", Config.ALREADY_BEING_HANDCUFFED).replace("%target%", "Bob")));
        // a cuffer starts one cuffing at a time
        assertEquals("", server.run("Alice click Dave"));
        // After 60 ticks Bob is fully cuffed, so a new click on him is refused as already
        // handcuffed.
        assertTrue(server.run("tick 60", "Carol click Bob").contains(message("Carol", Config.ALREADY_HANDUCUFFED).replace("%target%", "Bob")));
        // shield on makes Dave block, which refuses the cuffing.
        assertTrue(server.run("Dave shield on", "Carol click Dave").contains(message("Carol", Config.PLAYER_IS_BLOCKING)));
        // At 3.5 blocks along x Dave is out of reach, so Carol's click starts nothing and he is
        // still free after 60 ticks.
        assertEquals("", server.run("Dave shield off", "Dave move 3.5 64 0", "Carol click Dave", "tick 60", "Dave use"));
    }

    @Test
    void switchingItemStopsCuffingWhichCanStartAgain() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        // hold 1 moves Alice off the handcuffs in slot 0 while the cuffing runs.
        String stopped = server.run("Alice /jhc get", "Alice click Bob", "Alice hold 1", "Bob look");
        assertTrue(stopped.contains(title("Alice", Config.ACTION_STOPPED_TITLE, Config.ITEM_CHANGED_SUBTITLE)));
        // Both players are told, and Bob's 60-tick slowness is removed at once.
        assertTrue(stopped.contains(title("Bob", Config.ACTION_STOPPED_TITLE, Config.YOU_ARE_FREE_SUBTITLE)));
        assertTrue(stopped.contains("effects []"));
        // The stopped cuffing never completes, even after its 60 ticks pass.
        assertEquals("", server.run("tick 60", "Bob use"));
        // Back on slot 0 the handcuffs are still there, and a new cuffing can start.
        assertTrue(server.run("Alice hold 0", "Alice click Bob").contains(message("Alice", Config.PUTTING_HANDCUFFS).replace("%target%", "Bob")));
    }

    @Test
    void switchingItemStopsUncuffingAndTheTargetStaysCuffed() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        String stopped = server.run("Alice click Bob", "Alice hold 1");
        // A stopped removal leaves Bob cuffed, and his use is still cancelled after the 60 ticks.
        assertTrue(stopped.contains(title("Bob", Config.ACTION_STOPPED_TITLE, Config.YOU_ARE_HANDCUFFED_SUBTITLE)));
        assertEquals("(cancelled)\n", server.run("tick 60", "Bob use"));
    }

    @Test
    void switchingItemStopsOnlyTheSwitchersActionWhileAnotherRuns() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob", "Carol op", "Dave");
        // Two cuffings run at once, and Alice's switch stops only hers: Bob stays free while Dave
        // ends up cuffed.
        server.run("Alice /jhc get", "Carol /jhc get", "Alice click Bob", "Carol click Dave", "Alice hold 1", "tick 60");
        assertEquals("", server.run("Bob use"));
        assertEquals("(cancelled)\n", server.run("Dave use"));
        // Alice cuffs Bob, Carol starts freeing Dave and Alice starts freeing Bob, then Alice
        // switches. Bob stays cuffed while Dave's removal still completes.
        server.run("Alice hold 0", "Alice click Bob", "tick 60", "Carol click Dave", "Alice click Bob", "Alice hold 1", "tick 60");
        assertEquals("(cancelled)\n", server.run("Bob use"));
        assertEquals("", server.run("Dave use"));
    }

    @Test
    void runningAwayStopsCuffing() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        // Bob moving 3 blocks away during the cuffing stops it, and Alice gets the ran-away title.
        String stopped = server.run("Alice /jhc get", "Alice click Bob", "Bob move 3 64 0", "tick 60");
        assertTrue(stopped.contains(title("Alice", Config.ACTION_STOPPED_TITLE, Config.YOU_RAN_AWAY_SUBTITLE)));
        assertEquals("", server.run("Bob use"));
    }

    @Test
    void damageStopsCuffingAndUncuffingWhichCanStartAgain() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob", "Carol");
        server.run("Alice /jhc get", "Alice click Bob");
        // Zero damage does not stop the cuffing, and nothing is printed.
        assertEquals("", server.run("Alice hurt 0"));
        String hurt = server.run("Alice hurt 1", "tick 60", "Bob use");
        // This title is matched as the literal text of the default config rather than through
        // Config.
        assertTrue(hurt.contains("[Alice] title: §8§lArresto interrotto | §7§lTI SEI FATTO MALE"));
        assertFalse(hurt.contains("(cancelled)"));
        server.run("Alice click Bob", "tick 60");
        // Damage dealt by Carol also stops Alice's removal. Bob keeps his slowness and stays
        // cuffed, and Alice can start the removal again.
        String uncuffing = server.run("Alice click Bob", "Alice hurt 1 Carol", "tick 60", "Bob use", "Bob look");
        assertTrue(uncuffing.contains("[Bob] title: §8§lAzione interrotta | §7§lSEI AMMANETTATO"));
        assertTrue(uncuffing.contains("(cancelled)"));
        assertTrue(uncuffing.contains("effects [SLOW"));
        assertTrue(server.run("Alice click Bob").contains(message("Alice", Config.REMOVING_HANDCUFFS).replace("%target%", "Bob")));
    }

    @Test
    void theKeyFreesTheTargetAndTurnsBackIntoHandcuffs() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        String started = server.run("Alice click Bob");
        assertTrue(started.contains(message("Alice", Config.REMOVING_HANDCUFFS).replace("%target%", "Bob")));
        assertTrue(started.contains(title("Bob", Config.GETTING_PULLOFF_TITLE, Config.GETTING_PULLOFF_SUBTITLE)));
        String done = server.run("tick 60", "Bob use", "Bob look", "Alice look");
        assertTrue(done.contains(title("Bob", Config.HANDCUFFS_REMOVED_TITLE, Config.HANDCUFFS_REMOVED_SUBTITLE)));
        assertTrue(done.contains(message("Alice", Config.REMOVED_HANDCUFFS).replace("%target%", "Bob")));
        assertFalse(done.contains("(cancelled)"));
        // After removal Bob has no effects, and slot 0 of Alice's inventory again holds handcuffs
        // in place of the key.
        assertTrue(done.contains("Bob at 0.0 64.0 0.0, holding slot 0, effects []"));
        assertTrue(done.contains("inventory [0: 1x IRON_BARS §7§lHandcuffs]"));
    }

    @Test
    void uncuffingIsRefusedTwiceOverAndForAFreePlayer() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        server.run(CUFF_BOB);
        // A second click while the removal runs is refused with ALREADY_PULLOFF.
        assertTrue(server.run("Alice click Bob", "Alice click Bob").contains(message("Alice", Config.ALREADY_PULLOFF)));
        // the key dropped before the removal ends stays a key, and no handcuffs come back for it
        assertTrue(server.run("Alice drop", "tick 60", "Alice look").contains("inventory []"));
        // The removal still freed Bob, so clicking him with the picked-up key is refused as not
        // handcuffed.
        assertTrue(server.run("Alice pickup", "Alice click Bob").contains(message("Alice", Config.NOT_HANDCUFFED)));
    }

    @Test
    void anotherPlayerHoldingTheKeyFreesTheTarget() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob", "Carol");
        server.run(CUFF_BOB);
        server.run("Alice drop", "Carol pickup", "Carol click Bob", "tick 60");
        // The key works for whoever holds it: after Carol frees Bob, neither his use nor his jump
        // is cancelled.
        assertEquals("", server.run("Bob use", "Bob jump"));
    }

    @Test
    void aCuffedPlayerCanNeitherInteractNorJumpAndNobodyPlacesCuffsOrKeys() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob", "Carol op");
        server.run(CUFF_BOB);
        // Use and jump are cancelled, but a fall is not, so of the movements only jumping is
        // blocked.
        assertEquals("(cancelled)\n(cancelled)\n", server.run("Bob use", "Bob jump", "Bob fall"));
        // Bob can still walk, and the restrictions do not reach Carol.
        assertEquals("", server.run("Bob move 1 64 0", "Carol use", "Carol jump"));
        // Placing the key and placing handcuffs are both cancelled. Carol's chat lines from get
        // are stripped, leaving just the two cancellations.
        assertEquals("(cancelled)\n(cancelled)\n", server.run("Alice place", "Carol /jhc get", "Carol /jhc get", "Carol place").replaceAll("\\[Carol].*\n", ""));
    }
}
