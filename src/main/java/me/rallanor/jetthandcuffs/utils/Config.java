/*
 * Maps each message and setting to its dotted path in config.yml. Each value is read on demand
 * from the running plugin's configuration rather than kept, so every call sees what the file held
 * at the last load or reload. Paths under messages hold chat text with '&' colour codes, read
 * through getFormattedString. Paths under settings hold true or false flags, read through
 * getBoolean, as the reload test shows by switching prevent-interaction in the file.
 */
package me.rallanor.jetthandcuffs.utils;

import me.rallanor.jetthandcuffs.JettHandCuffs;

import org.bukkit.ChatColor;

/**
 * The messages and settings of config.yml, each by its path. Every call reads the plugin's current
 * config, so a reload takes effect at once.
 */
public enum Config {

    /**
     * The text put before chat messages. Callers follow it with §r so that its colours and formats
     * end before the message itself starts, as onPlayerJoin does.
     */
    PREFIX("messages.prefix"),
    NO_ARGS("messages.no-args"),
    UNKNOWN_COMMAND("messages.unknown-command"),
    NO_PERMS("messages.no-perms"),
    CORRECT_USAGE("messages.correct-usage"),
    PLAYER_NOT_FOUND("messages.player-not-found"),
    GET_HANDCUFFS("messages.get-handcuffs"),
    HANDCUFFS_GIVEN("messages.handcuffs-given"),
    RELOAD("messages.reload"),
    PLAYER_IS_BLOCKING("messages.player-is-blocking"),
    PUTTING_HANDCUFFS("messages.putting-handcuffs"),
    HANDCUFFED_PLAYER("messages.handcuffed-player"),
    ALREADY_HANDUCUFFED("messages.already-handcuffed"),
    ALREADY_BEING_HANDCUFFED("messages.already-being-handcuffed"),
    REMOVING_HANDCUFFS("messages.removing-handcuffs"),
    REMOVED_HANDCUFFS("messages.removed-handcuffs"),
    NOT_HANDCUFFED("messages.not-handcuffed"),
    ALREADY_PULLOFF("messages.already-pulloff"),
    GETTING_HANDCUFFED_TITLE("messages.getting-handcuffed-title"),
    GETTING_HANDCUFFED_SUBTITLE("messages.getting-handcuffed-subtitle"),
    HANDCUFFED_TITLE("messages.handcuffed-title"),
    HANDCUFFED_SUBTITLE("messages.handcuffed-subtitle"),
    GETTING_PULLOFF_TITLE("messages.getting-pulloff-title"),
    GETTING_PULLOFF_SUBTITLE("messages.getting-pulloff-subtitle"),
    HANDCUFFS_REMOVED_TITLE("messages.handcuffs-removed-title"),
    HANDCUFFS_REMOVED_SUBTITLE("messages.handcuffs-removed-subtitle"),
    ACTION_STOPPED_TITLE("messages.action-stopped-title"),
    YOU_RAN_AWAY_SUBTITLE("messages.you-ran-away-subtitle"),
    ITEM_CHANGED_SUBTITLE("messages.item-changed-subtitle"),
    YOU_ARE_FREE_SUBTITLE("messages.you-are-free-subtitle"),
    YOU_ARE_HANDCUFFED_SUBTITLE("messages.you-are-handcuffed-subtitle"),

    /**
     * Each flag below is read afresh on every getBoolean call, so a changed value applies after a
     * reload without restarting.
     */
    BLOCKING_PLAYER("settings.blocking-player"),
    STOP_ON_RUN_AWAY("settings.stop-on-run-away"),
    STOP_ON_ITEM_CHANGE("settings.stop-on-item-change"),
    STOP_ON_DAMAGE("settings.stop-on-damage"),
    PREVENT_SHOOTING("settings.prevent-shooting"),
    PREVENT_INTERACTION("settings.prevent-interaction"),
    PREVENT_JUMP("settings.prevent-jump");

    /**
     * A dot steps one section deeper, so messages.prefix is the key prefix inside the section
     * messages.
     */
    private final String path;

    Config(String path) {
        this.path = path;
    }

    public String getFormattedString() {
        // Example: a stored value of &7Hello becomes §7Hello, while an ampersand not followed by a
        // colour or format code stays as it is.
        return ChatColor.translateAlternateColorCodes('&', JettHandCuffs.getInstance().getConfig().getString(path));
    }

    public boolean getBoolean() {
        return JettHandCuffs.getInstance().getConfig().getBoolean(path);
    }
}
