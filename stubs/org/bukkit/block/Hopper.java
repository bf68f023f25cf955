// Stand-in for the Bukkit API (not the real server).
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Hopper extends BlockState {

    Inventory getInventory();
}
