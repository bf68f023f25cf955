package me.rallanor.jetthandcuffs.utils;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The plugin's items: handcuffs, and the key made for one handcuffed player. Each call builds a new
 * stack of one.
 */
public class HCItems {

    /**
     * isKey matches this name, so changing it stops keys made before the change from being
     * recognised.
     */
    private static final String KEY_NAME = "§6§lHandcuffs Key";

    public static ItemStack handCuffs() {
        ItemStack handCuffs = new ItemStack(Material.IRON_BARS);
        ItemMeta meta = handCuffs.getItemMeta();
        meta.setDisplayName("§7§lHandcuffs");
        handCuffs.setItemMeta(meta);
        return handCuffs;
    }

    /**
     * The lore names the prisoner, so two players' keys are not similar.
     */
    public static ItemStack handCuffsKey(Player target) {
        ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK);
        ItemMeta meta = key.getItemMeta();
        meta.setDisplayName(KEY_NAME);
        // The lore holds the prisoner's name as it was when the key was made.
        meta.setLore(Collections.singletonList("§7Prisoner: §f" + target.getName()));
        key.setItemMeta(meta);
        return key;
    }

    public static boolean isKey(ItemStack item) {
        // Only type and display name are checked, not the lore, so any prisoner's key passes. The
        // && means the meta is read only for tripwire hooks.
        return item.getType() == Material.TRIPWIRE_HOOK && KEY_NAME.equals(item.getItemMeta().getDisplayName());
    }
}
