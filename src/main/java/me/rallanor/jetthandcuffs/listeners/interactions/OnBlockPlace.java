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
        // Keys are matched through HCItems.isKey, and handcuffs with isSimilar, so a stack of
        // them is blocked too.
        if (HCItems.isKey(event.getItemInHand()) || event.getItemInHand().isSimilar(HCItems.handCuffs())) {
            event.setCancelled(true);
        }
    }
}
