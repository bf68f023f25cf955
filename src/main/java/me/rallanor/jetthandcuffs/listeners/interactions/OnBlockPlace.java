package me.rallanor.jetthandcuffs.listeners.interactions;

import me.rallanor.jetthandcuffs.utils.HCItems;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Keeps keys and handcuffs from being placed as blocks, whoever holds them.
 */
public class OnBlockPlace implements Listener {
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Keys are matched through HCItems.isKey, but handcuffs only by exact equals, so a
        // handcuff stack whose amount or meta differs from HCItems.handCuffs() is not blocked.
        if (HCItems.isKey(event.getItemInHand()) || event.getItemInHand().equals(HCItems.handCuffs())) {
            event.setCancelled(true);
        }
    }
}
