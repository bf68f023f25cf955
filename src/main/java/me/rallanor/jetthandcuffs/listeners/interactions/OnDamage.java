/*
 * Interrupts a cuffing or uncuffing action when the player performing it takes damage. HCAPlayer
 * and UCAPlayer hold target UUIDs as keys and performer UUIDs as values, so the hurt player is
 * searched among the values and the target is reached through inverse(). The performer's scheduled
 * task in handcuffTasks or unhandcuffTasks is cancelled, both players get a title, and the pair is
 * dropped from the map.
 */
package me.rallanor.jetthandcuffs.listeners.interactions;

import me.rallanor.jetthandcuffs.listeners.HandCuffPlayer;
import me.rallanor.jetthandcuffs.listeners.UnHandCuffPlayer;
import me.rallanor.jetthandcuffs.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffectType;

public class OnDamage implements Listener {

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        // This general damage handler honours STOP_ON_DAMAGE; the by-entity handler below never
        // reads that setting.
        if(!Config.STOP_ON_DAMAGE.getBoolean()) return;
        Player player = (Player) event.getEntity();
        // Zero-damage hits and events already cancelled by another listener leave the action
        // running.
        if(event.getDamage() == 0.00 || event.isCancelled()) return;
        if (HandCuffPlayer.HCAPlayer.containsValue(player.getUniqueId())) {
            // Only this performer's task is stopped, found by its UUID.
            Bukkit.getScheduler().cancelTask(HandCuffPlayer.handcuffTasks.get(player.getUniqueId()));
            // Title timings are in ticks (10 fade in, 100 stay, 10 fade out), which is about 0.5
            // s, 5 s and 0.5 s at 20 ticks per second.
            player.sendTitle("§8§lArresto interrotto", "§7§lTI SEI FATTO MALE", 10, 100, 10);
            // The target UUID has to be read through inverse() here, before the entry is removed
            // at the end of this branch.
            Player target = Bukkit.getPlayer(HandCuffPlayer.HCAPlayer.inverse().get(player.getUniqueId()));
            target.sendTitle("§8§lArresto interrotto", "§7§lSEI LIBERO", 10, 100, 10);
            // The arrest is abandoned, so the target's Slowness is lifted as well.
            target.removePotionEffect(PotionEffectType.SLOW);
            HandCuffPlayer.HCAPlayer.inverse().remove(player.getUniqueId());
        }
        else if (UnHandCuffPlayer.UCAPlayer.containsValue(player.getUniqueId())) {
            Bukkit.getScheduler().cancelTask(UnHandCuffPlayer.unhandcuffTasks.get(player.getUniqueId()));
            player.sendTitle("§8§lAzione interrotta", "§7§lTI SEI FATTO MALE", 10, 100, 10);
            Player target = Bukkit.getPlayer(UnHandCuffPlayer.UCAPlayer.inverse().get(player.getUniqueId()));
            target.sendTitle("§8§lAzione interrotta", "§7§lSEI AMMANETTATO", 10, 100, 10);
            // The target stays cuffed, so Slowness is left in place.
            UnHandCuffPlayer.UCAPlayer.inverse().remove(player.getUniqueId());
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        // Any non-zero, uncancelled hit from an entity interrupts the action, whatever
        // STOP_ON_DAMAGE holds.
        if(event.getDamage() == 0.00 || event.isCancelled()) return;
        if (HandCuffPlayer.HCAPlayer.containsValue(player.getUniqueId())) {
            Bukkit.getScheduler().cancelTask(HandCuffPlayer.handcuffTasks.get(player.getUniqueId()));
            player.sendTitle("§8§lArresto interrotto", "§7§lTI SEI FATTO MALE", 10, 100, 10);
            Player target = Bukkit.getPlayer(HandCuffPlayer.HCAPlayer.inverse().get(player.getUniqueId()));
            target.sendTitle("§8§lArresto interrotto", "§7§lSEI LIBERO", 10, 100, 10);
            target.removePotionEffect(PotionEffectType.SLOW);
            HandCuffPlayer.HCAPlayer.inverse().remove(player.getUniqueId());
        }
        else if (UnHandCuffPlayer.UCAPlayer.containsValue(player.getUniqueId())) {
            Bukkit.getScheduler().cancelTask(UnHandCuffPlayer.unhandcuffTasks.get(player.getUniqueId()));
            player.sendTitle("§8§lAzione interrotta", "§7§lTI SEI FATTO MALE", 10, 100, 10);
            Player target = Bukkit.getPlayer(UnHandCuffPlayer.UCAPlayer.inverse().get(player.getUniqueId()));
            target.sendTitle("§8§lAzione interrotta", "§7§lSEI AMMANETTATO", 10, 100, 10);
            // The target stays cuffed, so Slowness is left in place.
            UnHandCuffPlayer.UCAPlayer.inverse().remove(player.getUniqueId());
        }
    }
}
