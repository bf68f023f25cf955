/*
 * Stops a handcuffed player from firing a CrackShot weapon: the prepare-shoot event is cancelled
 * when the shooter's UUID is a key of handCuffedPlayers and PREVENT_SHOOTING is enabled.
 */
package me.rallanor.jetthandcuffs.listeners.interactions;

import com.shampaggon.crackshot.events.WeaponPrepareShootEvent;

import me.rallanor.jetthandcuffs.listeners.HandCuffPlayer;
import me.rallanor.jetthandcuffs.utils.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CrackShot implements Listener {
    @EventHandler
    public void onGunShoot(WeaponPrepareShootEvent event) {
        Player player = event.getPlayer();
        if(HandCuffPlayer.handCuffedPlayers.containsKey(player.getUniqueId()) && Config.PREVENT_SHOOTING.getBoolean()) {
            event.setCancelled(true);
        }
    }
}
