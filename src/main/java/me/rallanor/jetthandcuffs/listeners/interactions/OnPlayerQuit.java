/*
 * When a handcuffed player leaves the server, their cuffs are released: the captor UUID stored in
 * handCuffedPlayers is read, the entry is dropped and Slowness is cleared. The key built by
 * HCItems.handCuffsKey for that player is then replaced with plain handcuffs, first in the online
 * captor's inventory. If it is not there, every online inventory, container block in loaded chunks
 * of the leaving player's world and loose item in that world is searched, and each copy found is
 * converted. OnPlayerDeath runs the same steps on death.
 */
package me.rallanor.jetthandcuffs.listeners.interactions;

import me.rallanor.jetthandcuffs.listeners.HandCuffPlayer;
import me.rallanor.jetthandcuffs.utils.HCItems;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.HopperMinecart;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

public class OnPlayerQuit implements Listener {
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (HandCuffPlayer.handCuffedPlayers.containsKey(player.getUniqueId())) {
            // captor is null when that player is offline, and then the key is searched for everywhere
            // else.
            Player captor = Bukkit.getPlayer(HandCuffPlayer.handCuffedPlayers.get(player.getUniqueId()));
            // With the entry gone the player no longer counts as cuffed, so listeners such as
            // OnInteract stop cancelling their actions if they join again under the same UUID.
            HandCuffPlayer.handCuffedPlayers.remove(player.getUniqueId());
            // Slowness is lifted together with the map entry, as the cuffs no longer apply.
            player.removePotionEffect(PotionEffectType.SLOW);
            // Bukkit's contains(ItemStack) is an exact match, type and amount included, so a key
            // stack whose size differs is not found here and the wider search runs instead.
            if (captor != null && captor.getInventory().contains(HCItems.handCuffsKey(player))) {
                // Found on the captor, the key becomes a pair of handcuffs and no other inventory
                // is searched.
                captor.getInventory().removeItem(HCItems.handCuffsKey(player));
                captor.getInventory().addItem(HCItems.handCuffs());
            } else {
                // Every online player is checked without stopping at the first hit, so duplicates
                // of the key are all converted.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    if (onlinePlayer.getInventory().contains(HCItems.handCuffsKey(player))) {
                        onlinePlayer.getInventory().removeItem(HCItems.handCuffsKey(player));
                        onlinePlayer.getInventory().addItem(HCItems.handCuffs());
                    }
                }
                // The scan covers only chunks loaded at this moment in the leaving player's world;
                // unloaded chunks and other worlds are not reached.
                for (Chunk c : player.getWorld().getLoadedChunks()) {
                    // Each block state is tested against the container types in order, and the
                    // first match handles it with the same remove-then-add step.
                    for (BlockState b : c.getTileEntities()) {
                        if (b instanceof Chest) {
                            Chest chest = (Chest) b;
                            if (chest.getInventory().contains(HCItems.handCuffsKey(player))) {
                                chest.getInventory().removeItem(HCItems.handCuffsKey(player));
                                chest.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof Hopper) {
                            Hopper hopper = (Hopper) b;
                            if (hopper.getInventory().contains(HCItems.handCuffsKey(player))) {
                                hopper.getInventory().removeItem(HCItems.handCuffsKey(player));
                                hopper.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof HopperMinecart) {
                            HopperMinecart hopperMinecart = (HopperMinecart) b;
                            if (hopperMinecart.getInventory().contains(HCItems.handCuffsKey(player))) {
                                hopperMinecart.getInventory().removeItem(HCItems.handCuffsKey(player));
                                hopperMinecart.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof StorageMinecart) {
                            StorageMinecart storageMinecart = (StorageMinecart) b;
                            if (storageMinecart.getInventory().contains(HCItems.handCuffsKey(player))) {
                                storageMinecart.getInventory().removeItem(HCItems.handCuffsKey(player));
                                storageMinecart.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof Dropper) {
                            Dropper dropper = (Dropper) b;
                            if (dropper.getInventory().contains(HCItems.handCuffsKey(player))) {
                                dropper.getInventory().removeItem(HCItems.handCuffsKey(player));
                                dropper.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof Dispenser) {
                            Dispenser dispenser = (Dispenser) b;
                            if (dispenser.getInventory().contains(HCItems.handCuffsKey(player))) {
                                dispenser.getInventory().removeItem(HCItems.handCuffsKey(player));
                                dispenser.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof ShulkerBox) {
                            ShulkerBox shulkerBox = (ShulkerBox) b;
                            if (shulkerBox.getInventory().contains(HCItems.handCuffsKey(player))) {
                                shulkerBox.getInventory().removeItem(HCItems.handCuffsKey(player));
                                shulkerBox.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                        else if (b instanceof Furnace) {
                            Furnace furnace = (Furnace) b;
                            if (furnace.getInventory().contains(HCItems.handCuffsKey(player))) {
                                furnace.getInventory().removeItem(HCItems.handCuffsKey(player));
                                furnace.getInventory().addItem(HCItems.handCuffs());
                            }
                        }
                    }
                }
                // Keys lying on the ground as item entities in that world are checked last.
                for (Entity entity : player.getWorld().getEntities()) {
                    if (entity instanceof Item) {
                        Item i = (Item) entity;
                        // ItemStack.equals compares type, amount and meta, so only an identical
                        // copy of this player's key matches.
                        if (i.getItemStack().equals(HCItems.handCuffsKey(player))) {
                            i.remove();
                            // The replacement drops one block above the key's spot, for example
                            // from y 70 to y 71, after the key entity has been removed.
                            i.getWorld().dropItemNaturally(i.getLocation().add(0, 1, 0), HCItems.handCuffs());
                        }
                    }
                }
            }
        }
    }
}
