/*
 * Runs the timed cuffing action. Right-clicking another player while holding handcuffs in the main
 * hand starts a 60-tick wait. When the wait ends, the target moves from the in-progress map to the
 * cuffed map, and the cuffer's handcuffs are swapped for a key built from that target. The static
 * maps are shared state: HCAPlayer holds target-to-cuffer pairs while an action runs,
 * handCuffedPlayers holds target-to-captor pairs once it is done (UnHandCuffPlayer also reads it),
 * and handcuffTasks lets a change of held item cancel the wait.
 */
package me.rallanor.jetthandcuffs.listeners;

import com.google.common.collect.HashBiMap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.rallanor.jetthandcuffs.JettHandCuffs;
import me.rallanor.jetthandcuffs.utils.Config;
import me.rallanor.jetthandcuffs.utils.HCItems;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HandCuffPlayer implements Listener {

    /**
     * Keys are targets and values are cuffers. A BiMap rejects a value that is already bound to
     * another key, and the containsValue guard below keeps each cuffer to one target.
     */
    public static HashBiMap<UUID, UUID> HCAPlayer = HashBiMap.create(); // HCA = HANDCUFFING
    public static Map<UUID, UUID> handCuffedPlayers = new HashMap<UUID, UUID>();

    public static Map<UUID, Integer> handcuffTasks = new HashMap<UUID, Integer>(); // Each cuffer's task id, for canceling tasks

    @EventHandler
    public void onRightClickOnAPlayer(PlayerInteractAtEntityEvent event) {
        Player player = event.getPlayer();

        if(!(event.getRightClicked() instanceof Player)) return;

        Player clickedPlayer = (Player) event.getRightClicked();

        if(player.getInventory().getItemInMainHand().isSimilar(HCItems.handCuffs())) {
            // The event fires once per hand, so only the main-hand firing starts an action and one
            // click makes one action.
            if(event.getHand() == EquipmentSlot.HAND) {
                if(!HCAPlayer.containsKey(clickedPlayer.getUniqueId())) {
                    if(!handCuffedPlayers.containsKey(clickedPlayer.getUniqueId())) {
                        // The cuffer must be neither in the middle of being cuffed nor cuffed, nor
                        // cuffing someone else already.
                        if(!HCAPlayer.containsKey(player.getUniqueId()) && !handCuffedPlayers.containsKey(player.getUniqueId()) && !HCAPlayer.containsValue(player.getUniqueId())) {

                            // When BLOCKING_PLAYER is false, a target raising a shield cannot be
                            // cuffed; when it is true, blocking is ignored.
                            if(!Config.BLOCKING_PLAYER.getBoolean() && clickedPlayer.isBlocking()) {
                                player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.PLAYER_IS_BLOCKING.getFormattedString());
                                return;
                            }

                            // Targets more than 3 blocks away are skipped with no message. At
                            // exactly 3.0 blocks the action starts, but the check when the delay
                            // ends treats 3.0 as too far.
                            if(clickedPlayer.getLocation().distance(player.getLocation()) <= 3) {
                                HCAPlayer.put(clickedPlayer.getUniqueId(), player.getUniqueId());
                                player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.PUTTING_HANDCUFFS.getFormattedString().replace("%target%", clickedPlayer.getName()));

                                // The 60 ticks of slowness match the 60-tick delay below, about
                                // three seconds at 20 ticks per second.
                                clickedPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 5, false, false));
                                clickedPlayer.sendTitle(Config.GETTING_HANDCUFFED_TITLE.getFormattedString(), Config.GETTING_HANDCUFFED_SUBTITLE.getFormattedString(),
                                        20, 60, 20);

                                handcuffTasks.put(player.getUniqueId(), Bukkit.getScheduler().scheduleSyncDelayedTask(JettHandCuffs.getInstance(), new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked once when the delay ends, not during it; with
                                        // STOP_ON_RUN_AWAY off, cuffing finishes at any distance.
                                        // Only the in-progress entry is dropped, so the target
                                        // becomes free to be cuffed again.
                                        if(clickedPlayer.getLocation().distance(player.getLocation()) >= 3 && Config.STOP_ON_RUN_AWAY.getBoolean()) {
                                            player.sendTitle(Config.ACTION_STOPPED_TITLE.getFormattedString(), Config.YOU_RAN_AWAY_SUBTITLE.getFormattedString(),
                                                    10, 100, 10);

                                            HCAPlayer.remove(clickedPlayer.getUniqueId());
                                        } else {
                                            HCAPlayer.remove(clickedPlayer.getUniqueId());
                                            handCuffedPlayers.put(clickedPlayer.getUniqueId(), player.getUniqueId());

                                            clickedPlayer.sendTitle(Config.HANDCUFFED_TITLE.getFormattedString(), Config.HANDCUFFED_SUBTITLE.getFormattedString(),
                                                    20, 100, 20);
                                            // A 99999-tick slowness, about 83 minutes, stays until
                                            // uncuffing removes SLOW.
                                            clickedPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 99999, 4, false, false));

                                            player.getInventory().removeItem(HCItems.handCuffs());
                                            // The key is built from the target, and
                                            // UnHandCuffPlayer compares the held item with the key
                                            // built from the player it clicks.
                                            player.getInventory().addItem(HCItems.handCuffsKey(clickedPlayer));
                                            player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.HANDCUFFED_PLAYER.getFormattedString().replace("%target%", clickedPlayer.getName()));
                                        }
                                    }
                                }, 60));
                            }
                        }
                    } else {
                        player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.ALREADY_HANDUCUFFED.getFormattedString().replace("%target%", clickedPlayer.getName()));
                    }
                } else {
                    player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.ALREADY_BEING_HANDCUFFED.getFormattedString().replace("%target%", clickedPlayer.getName()));
                }
            }
        }
    }

    @EventHandler
    public void onItemHeldSwitch(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();

        if(HCAPlayer.containsValue(player.getUniqueId())) {
            // With STOP_ON_ITEM_CHANGE off, switching slots leaves the wait running.
            if(!Config.STOP_ON_ITEM_CHANGE.getBoolean()) return;
            Bukkit.getScheduler().cancelTask(handcuffTasks.get(player.getUniqueId()));
            player.sendTitle(Config.ACTION_STOPPED_TITLE.getFormattedString(), Config.ITEM_CHANGED_SUBTITLE.getFormattedString(),
                    10, 100, 10);

            // inverse() maps the cuffer back to the target's UUID, and removing through the
            // inverse deletes the pair from both directions.
            Player target = Bukkit.getPlayer(HCAPlayer.inverse().get(player.getUniqueId()));

            HCAPlayer.inverse().remove(player.getUniqueId());

            // Ends the 60-tick slowness the action put on the target.
            target.removePotionEffect(PotionEffectType.SLOW);
            target.sendTitle(Config.ACTION_STOPPED_TITLE.getFormattedString(), Config.YOU_ARE_FREE_SUBTITLE.getFormattedString(),
                    10, 100, 10);
        }
    }
}
