// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity.minecart;

import org.bukkit.inventory.Inventory;

public interface StorageMinecart {

    Inventory getInventory();
}
