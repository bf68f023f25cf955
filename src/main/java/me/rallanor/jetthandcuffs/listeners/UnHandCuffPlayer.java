/*
 * Runs the timed uncuffing action, mirroring HandCuffPlayer. Right-clicking a cuffed player with
 * that player's key in the main hand records a target-to-remover pair in UCAPlayer and schedules a
 * 60-tick task. When the task fires, the target leaves HandCuffPlayer.handCuffedPlayers, loses
 * SLOW and the remover trades the key for handcuffs. This is skipped only when the two are 3 or
 * more blocks apart and STOP_ON_RUN_AWAY is on. unhandcuffTasks keeps each remover's task id so a
 * change of held item can cancel the wait.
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

public class UnHandCuffPlayer implements Listener {

    /**
     * Keys are targets and values are removers. A BiMap rejects a value already bound to another
     * key, which the containsValue guard below avoids.
     */
    public static HashBiMap<UUID, UUID> UCAPlayer = HashBiMap.create(); // UCA = UNHANDCUFFING

    public static Map<UUID, Integer> unhandcuffTasks = new HashMap<UUID, Integer>(); // Each remover's task id, for canceling tasks

    @EventHandler
    public void onRightClickOnAPlayer(PlayerInteractAtEntityEvent event) {
        Player player = event.getPlayer();

        if(!(event.getRightClicked() instanceof Player)) return;

        Player clickedPlayer = (Player) event.getRightClicked();

        // The handler goes on only when the held item is similar to the key built from the clicked
        // player.
        if(player.getInventory().getItemInMainHand().isSimilar(HCItems.handCuffsKey(clickedPlayer))) {
            // Only the main-hand firing of the event is handled, so one click starts one action.
            if(event.getHand() == EquipmentSlot.HAND) {
                if(!UCAPlayer.containsKey(clickedPlayer.getUniqueId())) {
                    // The target must already be in the cuffed map. A target still in the middle
                    // of being cuffed is not there yet and gets NOT_HANDCUFFED.
                    if(HandCuffPlayer.handCuffedPlayers.containsKey(clickedPlayer.getUniqueId())) {
                        // A remover frees one player at a time.
                        if(clickedPlayer.getLocation().distance(player.getLocation()) <= 3 && !UCAPlayer.containsValue(player.getUniqueId())) {

                            // Reaching this point means the two are within 3 blocks and the
                            // remover is not already freeing someone; otherwise the click is
                            // dropped with no message.
                            UCAPlayer.put(clickedPlayer.getUniqueId(), player.getUniqueId());
                            player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.REMOVING_HANDCUFFS.getFormattedString()
                                    .replace("%target%", clickedPlayer.getName()));
                            // The 60-tick slowness matches the task's 60-tick delay.
                            clickedPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 5, false, false));
                            clickedPlayer.sendTitle(Config.GETTING_PULLOFF_TITLE.getFormattedString(), Config.GETTING_PULLOFF_SUBTITLE.getFormattedString(),
                                    20, 60, 20);

                            unhandcuffTasks.put(player.getUniqueId(), Bukkit.getScheduler().scheduleSyncDelayedTask(JettHandCuffs.getInstance(), new Runnable() {
                                @Override
                                public void run() {
                                    // Checked once when the delay ends. At exactly 3.0 blocks
                                    // apart with STOP_ON_RUN_AWAY on, the action stops, and the
                                    // target stays cuffed because only the in-progress entry is
                                    // dropped.
                                    if(clickedPlayer.getLocation().distance(player.getLocation()) >= 3 && Config.STOP_ON_RUN_AWAY.getBoolean()) {
                                        player.sendTitle(Config.ACTION_STOPPED_TITLE.getFormattedString(), Config.YOU_RAN_AWAY_SUBTITLE.getFormattedString(),
                                                10, 100, 10);

                                        UCAPlayer.remove(clickedPlayer.getUniqueId());
                                    } else {
                                       UCAPlayer.remove(clickedPlayer.getUniqueId());
                                       // Whoever holds the key frees the prisoner, captor or not.
                                       HandCuffPlayer.handCuffedPlayers.remove(clickedPlayer.getUniqueId());

                                       clickedPlayer.sendTitle(Config.HANDCUFFS_REMOVED_TITLE.getFormattedString(), Config.HANDCUFFS_REMOVED_SUBTITLE.getFormattedString(),
                                               20, 60, 20);
                                        // removePotionEffect drops the SLOW effect entirely,
                                        // including the 99999-tick slowness from cuffing.
                                        clickedPlayer.removePotionEffect(PotionEffectType.SLOW);

                                        // The key is taken before handcuffs are given back,
                                        // mirroring the swap made when cuffing; a key dropped
                                        // during the delay gives no handcuffs back.
                                        if(player.getInventory().removeItem(HCItems.handCuffsKey(clickedPlayer)).isEmpty()) {
                                            player.getInventory().addItem(HCItems.handCuffs());
                                        }
                                        player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.REMOVED_HANDCUFFS.getFormattedString()
                                                .replace("%target%", clickedPlayer.getName()));
                                    }
                                }
                            }, 60));
                        }
                    } else {
                        player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.NOT_HANDCUFFED.getFormattedString());
                    }
                } else {
                    player.sendMessage(Config.PREFIX.getFormattedString() + "§r" + Config.ALREADY_PULLOFF.getFormattedString());
                }
            }
        }
    }

    @EventHandler
    public void onItemHeldSwitch(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();

        if(UCAPlayer.containsValue(player.getUniqueId())) {
            // With STOP_ON_ITEM_CHANGE off, the wait keeps running after a slot switch.
            if(!Config.STOP_ON_ITEM_CHANGE.getBoolean()) return;
            Bukkit.getScheduler().cancelTask(unhandcuffTasks.get(player.getUniqueId()));
            player.sendTitle(Config.ACTION_STOPPED_TITLE.getFormattedString(), Config.ITEM_CHANGED_SUBTITLE.getFormattedString(),
                    10, 100, 10);

            // inverse() turns the remover back into the target's UUID, and removing through the
            // inverse deletes the pair from both directions.
            Player target = Bukkit.getPlayer(UCAPlayer.inverse().get(player.getUniqueId()));

            UCAPlayer.inverse().remove(player.getUniqueId());

            // SLOW is left in place, because removing it would also strip the cuffs' long
            // slowness, and the target stays in the cuffed map.
            target.sendTitle(Config.ACTION_STOPPED_TITLE.getFormattedString(), Config.YOU_ARE_HANDCUFFED_SUBTITLE.getFormattedString(),
                    10, 100, 10);
        }
    }
}
