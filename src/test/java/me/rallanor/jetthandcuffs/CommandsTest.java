/*
 * Tests the plugin's command through the console host. Each test starts a fresh server with its
 * own folder and players, runs console lines such as "Alice /jhc give Bob", and looks for the
 * expected chat lines in what they print. Expected messages are built from Config, so they follow
 * whatever config.yml holds; the tests fill in the %target% and %ms% placeholders themselves. A
 * name joined with " op" can use get and give, while a plain player is refused until given a
 * permission.
 */
package me.rallanor.jetthandcuffs;

import static me.rallanor.jetthandcuffs.TestServer.message;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import me.rallanor.jetthandcuffs.utils.Config;

import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void enableWritesTheConfigAndRegistersTheCommandUnderEachNameThenDisables() throws Exception {
        TestServer server = new TestServer("Alice");
        assertTrue(new File(server.folder, "plugins/JettHandCuffs/config.yml").isFile());
        assertTrue(server.output().contains("§7Plugin enabled successfully."));
        // The command answers to all three names, and with no subcommand each one replies NO_ARGS.
        for(String name : new String[] {"jetthandcuffs", "jhc", "jhandcuffs"}) {
            assertTrue(server.run("Alice /" + name).contains(message("Alice", Config.NO_ARGS)));
        }
        assertTrue(server.run("stop").contains("§7Plugin disabled successfully."));
    }

    @Test
    void helpAndInfoShowTheirLines() throws Exception {
        TestServer server = new TestServer("Alice");
        assertTrue(server.run("Alice /jhc help").contains("[Alice] §7/jhc give [Player] §8Give 1x handcuffs to the chosen player."));
        assertTrue(server.run("Alice /jhc info").contains("[Alice] §8┃ §7Do §8/jhandcuffs help §7to see all commands."));
    }

    @Test
    void getGivesAnOperatorHandcuffs() throws Exception {
        TestServer server = new TestServer("Alice op");
        assertTrue(server.run("Alice /jhc get").contains(message("Alice", Config.GET_HANDCUFFS)));
        // look lists the inventory by slot: slot 0 holds one iron-bars stack named Handcuffs.
        assertTrue(server.run("Alice look").contains("[0: 1x IRON_BARS §7§lHandcuffs]"));
    }

    @Test
    void getAndGiveNeedTheirPermissionOrTheWildcard() throws Exception {
        TestServer server = new TestServer("Alice", "Bob");
        assertTrue(server.run("Alice /jhc get").contains(message("Alice", Config.NO_PERMS)));
        assertTrue(server.run("Alice /jhc give Bob").contains(message("Alice", Config.NO_PERMS)));
        // Both refusals must leave both inventories without handcuffs.
        assertFalse(server.run("Alice look", "Bob look").contains("IRON_BARS"));
        // Adding the wildcard straight to the player's permission set, with no rejoin, is enough
        // for get to succeed.
        server.host.server.getPlayerExact("Alice").permissions.add("jhandcuffs.*");
        assertTrue(server.run("Alice /jhc get").contains(message("Alice", Config.GET_HANDCUFFS)));
    }

    @Test
    void giveHandsHandcuffsToTheNamedPlayer() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        String output = server.run("Alice /jhc give Bob");
        assertTrue(output.contains(message("Alice", Config.HANDCUFFS_GIVEN).replace("%target%", "Bob")));
        assertTrue(output.contains(message("Bob", Config.GET_HANDCUFFS)));
        assertTrue(server.run("Bob look").contains("IRON_BARS"));
    }

    @Test
    void giveWithoutAnOnlineNameRefuses() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        assertTrue(server.run("Alice /jhc give").contains(message("Alice", Config.CORRECT_USAGE)));
        // Bo is only a prefix of Bob, so this checks that a partial name finds no player.
        assertTrue(server.run("Alice /jhc give Bo").contains(message("Alice", Config.PLAYER_NOT_FOUND)));
    }

    @Test
    void reloadReadsTheChangedFileAtOnce() throws Exception {
        TestServer server = new TestServer("Alice op", "Bob");
        Path config = server.folder.toPath().resolve("plugins/JettHandCuffs/config.yml");
        // Edits the file in place: Changed is put before the no-args text and prevent-interaction
        // is turned off, so both a message and a setting are checked after the reload.
        Files.writeString(config, Files.readString(config).replace("no-args: '", "no-args: 'Changed ")
                .replace("prevent-interaction: true", "prevent-interaction: false"));
        String reply = server.run("Alice /jhc reload");
        // The RELOAD message holds %ms%. The text on each side is quoted, and the time between
        // them, which varies from run to run, is matched as digits.
        String[] around = message("Alice", Config.RELOAD).split("%ms%");
        assertTrue(Pattern.compile(Pattern.quote(around[0]) + "\\d+" + Pattern.quote(around[1])).matcher(reply).find(), reply);
        // The message follows the prefix and §r, so the new no-args text appears right after them.
        assertTrue(server.run("Alice /jhc").contains("] §rChanged "));
        // With prevent-interaction off, a cuffed Bob's use is no longer cancelled.
        assertFalse(server.run("Alice /jhc get", "Alice click Bob", "tick 60", "Bob use").contains("(cancelled)"));
    }

    @Test
    void noOrUnknownSubcommandIsAnswered() throws Exception {
        TestServer server = new TestServer("Alice");
        assertTrue(server.run("Alice /jhc").contains(message("Alice", Config.NO_ARGS)));
        assertTrue(server.run("Alice /jhc fly").contains(message("Alice", Config.UNKNOWN_COMMAND)));
    }
}
