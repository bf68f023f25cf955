/*
 * When an operator joins, asks the update server for the latest version of resource 104820 on an
 * async task. If the answer differs from the plugin's own version string, sends that operator the
 * prefixed download notice. Non-operators cause no request.
 */
package me.rallanor.jetthandcuffs.listeners.updatechecker;

import me.rallanor.jetthandcuffs.JettHandCuffs;
import me.rallanor.jetthandcuffs.utils.Config;
import me.rallanor.jetthandcuffs.utils.UpdateChecker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells an operator who joins that another version is out, with the same check as onEnable.
 */
public class onPlayerJoin implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if(!player.isOp()) return;
        new UpdateChecker(JettHandCuffs.getInstance(), 104820).getVersion(version -> {
            // This is plain string equality, so any other answer, older as well as newer, counts
            // as an update. The callback runs inside the async task, and is not called when the
            // server can't be reached.
            if(!JettHandCuffs.getInstance().getDescription().getVersion().equals(version)) {
                player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + "§f§oUpdate Found! Download it now from §6§ohttps://www.spigotmc.org/resources/jetthandcuffs.104820/");
            }
        });
    }
}
