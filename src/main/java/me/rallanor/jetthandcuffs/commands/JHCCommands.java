/*
 * Handles the jetthandcuffs command for players only and picks a branch by the first argument,
 * ignoring case. help and info print fixed text, get and give add one handcuffs item to an
 * inventory after a permission check, and reload rereads the plugin config. Replies use Config
 * entries behind the shared prefix, with %target% and %ms% filled in from the target's name and
 * the reload time.
 */
package me.rallanor.jetthandcuffs.commands;

import me.rallanor.jetthandcuffs.JettHandCuffs;
import me.rallanor.jetthandcuffs.utils.Config;
import me.rallanor.jetthandcuffs.utils.HCItems;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JHCCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders such as the console get no reply at all, and the method still returns
        // true.
        if(sender instanceof Player) {
            Player player = (Player) sender;

            // With no arguments the sender gets NO_ARGS, and the early return keeps args[0] from
            // being read on an empty array.
            if(args.length == 0) {
                player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.NO_ARGS.getFormattedString());
                return true;
            } else if(args[0].equalsIgnoreCase("help")) {
                player.sendMessage("");
                player.sendMessage("§8» §8§lJETTHANDCUFFS §7v1.1-RECODE");
                player.sendMessage("");
                player.sendMessage("§7/jhc help §8It shows this message.");
                player.sendMessage("§7/jhc get §8It will give you 1x handcuffs.");
                player.sendMessage("§7/jhc give [Player] §8Give 1x handcuffs to the chosen player.");
                player.sendMessage("§7/jhc reload §8Reloads the plugin config.");
                player.sendMessage("§7/jhc info §8To get more information about this plugin.");
                player.sendMessage("");
            } else if(args[0].equalsIgnoreCase("get")) {
                // Either the specific permission or the wildcard jhandcuffs.* lets the sender take
                // handcuffs.
                if(!(player.hasPermission("jhandcuffs.get")) && !(player.hasPermission("jhandcuffs.*"))) {
                    player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.NO_PERMS.getFormattedString());
                } else {
                    player.getInventory().addItem(HCItems.handCuffs());
                    player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.GET_HANDCUFFS.getFormattedString());
                }
            } else if(args[0].equalsIgnoreCase("give")) {
                if(!(player.hasPermission("jhandcuffs.give")) && !(player.hasPermission("jhandcuffs.*"))) {
                    player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.NO_PERMS.getFormattedString());
                } else {
                    // A target name is required before args[1] is read, so '/jhc give' on its own
                    // gets the usage message.
                    if(args.length < 2) {
                        player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.CORRECT_USAGE.getFormattedString());
                        return true;
                    }
                    // Only an online player whose whole name matches, ignoring case, is found. A
                    // partial name gives null and the not-found message.
                    Player target = player.getServer().getPlayerExact(args[1]);
                    if(target == null) {
                        player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.PLAYER_NOT_FOUND.getFormattedString());
                    } else {
                        target.getInventory().addItem(HCItems.handCuffs());
                        player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.HANDCUFFS_GIVEN.getFormattedString().replace("%target%", target.getName()));
                        target.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.GET_HANDCUFFS.getFormattedString());
                    }
                }
            } else if(args[0].equalsIgnoreCase("reload")) {
                // The time taken by reloadConfig fills %ms%; for example, a reload that takes 4 ms
                // shows 4.
                long reload = System.currentTimeMillis();
                JettHandCuffs.getInstance().reloadConfig();

                player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.RELOAD.getFormattedString().replace("%ms%",
                        String.valueOf(System.currentTimeMillis() - reload)));
            } else if(args[0].equalsIgnoreCase("info")) {
                    player.sendMessage("");
                    player.sendMessage("§8┃  §8§lJETTHANDCUFFS §7v1.1-RECODE");
                    player.sendMessage("");
                    player.sendMessage("§8┃ §7This plugin adds Hand Cuffs for");
                    player.sendMessage("§8┃ §7free into your server.");
                    player.sendMessage("");
                    player.sendMessage("§8┃ §7Do §8/jhandcuffs help §7to see all commands.");
                    player.sendMessage("§8┃ §7§oBy @ExampleDev on §8§l§o@ExampleStudio");
                    player.sendMessage("");
                } else {
                    // Any other first argument, such as 'foo', ends here with UNKNOWN_COMMAND.
                    player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.UNKNOWN_COMMAND.getFormattedString());
            }
        }
        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;
    }
}
