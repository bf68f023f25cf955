/*
 * Cancels each interact event from a player whose UUID is a key of handCuffedPlayers while
 * PREVENT_INTERACTION is on, so clicks on blocks or air do nothing for them.
 */
package me.rallanor.jetthandcuffs.listeners.interactions;

import me.rallanor.jetthandcuffs.listeners.HandCuffPlayer;
import me.rallanor.jetthandcuffs.utils.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class OnInteract implements Listener {
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if(HandCuffPlayer.handCuffedPlayers.containsKey(player.getUniqueId()) && Config.PREVENT_INTERACTION.getBoolean()) {
            event.setCancelled(true);
        }
    }
}
