// Stand-in for the Bukkit API (not the real server): the command that a sender typed.
package org.bukkit.command;

public abstract class Command {
}
