package me.rallanor.jetthandcuffs.listeners.interactions;

import me.rallanor.jetthandcuffs.listeners.HandCuffPlayer;
import me.rallanor.jetthandcuffs.utils.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stops a handcuffed player from rising off the ground while PREVENT_JUMP is on.
 */
public class OnPlayerJump implements Listener {

    @EventHandler
    public void onPlayerJump(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if(HandCuffPlayer.handCuffedPlayers.containsKey(player.getUniqueId()) && Config.PREVENT_JUMP.getBoolean()) {
            // A move that starts on the ground, or that does not rise, is allowed; a rising move
            // while airborne is cancelled, which puts them back to the start of the move.
            if(player.isOnGround() || event.getTo().getY() <= event.getFrom().getY()) return;
            event.setCancelled(true);
        }
    }
}
